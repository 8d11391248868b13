package a.a.b.b;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.room.util.CursorUtil;

/**
 * Stand-in for the merged static helpers the build's code calls under this name: Room's
 * CursorUtil.getColumnIndexOrThrow, ViewModelProviders.of(fragment).get(class) and ResourcesCompat.getFont.
 */
public final class c_2 {
    private c_2() {
    }

    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static Provider a(Fragment fragment) {
        return new Provider(ViewModelProviders.of(fragment));
    }

    public static Typeface a(Context context, int fontResId, TypedValue value, int style,
                             ResourcesCompat.FontCallback callback, Handler handler, boolean isRequestFromLayoutInflator) {
        return ResourcesCompat.getFont(context, fontResId);
    }

    public static final class Provider {
        private final ViewModelProvider provider;

        Provider(ViewModelProvider provider) {
            this.provider = provider;
        }

        public <T extends ViewModel> T a(Class<T> modelClass) {
            return provider.get(modelClass);
        }
    }
}
