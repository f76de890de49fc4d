// Stand-in for the load-more part of the app's pull-to-refresh (a fork of ultra-ptr that the
// served ultra-ptr 1.0.11 lacks): called when the list is scrolled to its end.
package in.srain.cube.views.ptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
