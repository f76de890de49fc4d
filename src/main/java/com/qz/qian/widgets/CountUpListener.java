package com.qz.qian.widgets;

/**
 * Only callback b acts: it sets the view to the stored final text.
 */
class CountUpListener implements com.b.a.b_2 {
    final DynamicNumberTextView view;
    final String text;

    CountUpListener(final DynamicNumberTextView view, final String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void a(com.b.a.a_2 animation) {

    }

    @Override
    public void b(com.b.a.a_2 animation) {
        view.setText(text);
    }

    @Override
    public void c(com.b.a.a_2 animation) {

    }

    @Override
    public void d(com.b.a.a_2 animation) {

    }
}
