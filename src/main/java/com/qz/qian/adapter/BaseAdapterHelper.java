package com.qz.qian.adapter;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.image.ImageManager;
import com.qz.qian.widgets.RoundProgressBar;

public class BaseAdapterHelper {

    private final SparseArray<View> views;
    private final Context context;
    private View convertView;
    private int position;
    public int layoutId;
    Object tag;

    protected BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        com.zhy.autolayout.utils.AutoUtils.autoSize(this.convertView);
        this.convertView.setTag(this);
    }

    /**
     * This method is the only entry point to get a BaseAdapterHelper.
     *
     * @param context     The current context.
     * @param convertView The convertView arg passed to the getView() method.
     * @param parent      The parent arg passed to the getView() method.
     * @param layoutId    The layout id of the item.
     * @param position    The position of the item in the adapter's data set.
     * @return A new BaseAdapterHelper instance.
     */
    static BaseAdapterHelper get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        BaseAdapterHelper holder = (BaseAdapterHelper) convertView.getTag();
        if (holder.layoutId != layoutId) {
            holder = new BaseAdapterHelper(context, parent, layoutId, position);
        } else {
            holder.position = position;
        }

        return holder;
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    /**
     * Retrieve a view by its ID. The view is looked up once and then cached in this view holder.
     *
     * @param viewId The view id.
     * @return The view.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Will set the text of a TextView.
     *
     * @param viewId The view id.
     * @param value  The text to put in the text view.
     * @return The BaseAdapterHelper for chaining.
     */
    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = findViewById(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setHtml(int viewId, String value) {
        TextView textView = findViewById(viewId);
        textView.setText(Html.fromHtml(value));
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imgResId) {
        ImageView view = findViewById(viewId);
        view.setImageResource(imgResId);
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        View view = findViewById(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseAdapterHelper setBackgroundResource(int viewId, int backgroundRes) {
        View view = findViewById(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = findViewById(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setTextColorRes(int viewId, int textColorRes) {
        TextView view = findViewById(viewId);
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String imgUrl, int defaultImage) {
        ImageView view = findViewById(viewId);
        ImageManager.getInstance().setErrorResource(defaultImage).load(imgUrl, view);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = findViewById(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

	public BaseAdapterHelper setProgress(int viewId, int progress) {
		RoundProgressBar progressBar = findViewById(viewId);
		progressBar.setProgress(progress);
		return this;
	}

    public BaseAdapterHelper setCircleProgressColor(int viewId, int color) {
        RoundProgressBar progressBar = findViewById(viewId);
        progressBar.setCricleProgressColor(color);
        return this;
    }

    /**
     * @return The convertView of the BaseAdapterHelper.
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * @return The position of the item in the adapter's data set.
     */
    public int getPosition() {
        if (position == -1) {
            throw new IllegalStateException("Use BaseAdapterHelper constructor " +
                    "with position if you need to retrieve the position.");
        }
        return position;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
