package androidx.appcompat.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for appcompat's PopupMenu, which no reachable registry serves: it hands each call on to
 * the framework's android.widget.PopupMenu. Only the members that the app calls are here.
 */
public class PopupMenu {
    private final android.widget.PopupMenu menu;

    public PopupMenu(Context context, View anchor) {
        menu = new android.widget.PopupMenu(context, anchor);
    }

    public void inflate(int menuRes) {
        menu.inflate(menuRes);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menu.setOnMenuItemClickListener(listener::onMenuItemClick);
    }

    public void show() {
        menu.show();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
