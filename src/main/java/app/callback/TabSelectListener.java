package app.callback;

public interface TabSelectListener {
    void onChanged(int tabIndex, boolean selected);
}
