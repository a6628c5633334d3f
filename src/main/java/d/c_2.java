package d;

import android.content.Context;
import android.content.Intent;

import m3.g_2;
import m3.m_2;

/**
 * Pass-through contract: launches the given Intent unchanged and wraps the result code and data in
 * c.a_2.
 */
public final class c_2 extends d.a_2 {
    public static final a_2 a = new a_2(null);

    public static final class a_2 {
        private a_2() {
        }

        public a_2(g_2 marker) {
            this();
        }
    }

    @Override
    public Intent a(Context context, Object input) {
        return d(context, (Intent) input);
    }

    @Override
    public c.a_2 c(int i, Intent intent) {
        return new c.a_2(i, intent);
    }

    public Intent d(Context context, Intent intent) {
        m_2.e(context, "context");
        m_2.e(intent, "input");
        return intent;
    }
}
