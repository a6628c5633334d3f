package d;

import android.content.Context;
import android.content.Intent;

import m3.m_2;

/**
 * a builds the launch Intent and c parses the result. When b returns non-null, the result is known
 * without launching.
 */
public abstract class a_2 {

    public static final class a_3 {
        private final Object a;

        public a_3(Object value) {
            this.a = value;
        }

        public final Object a() {
            return this.a;
        }
    }

    public a_3 b(Context context, Object input) {
        m_2.e(context, "context");
        return null;
    }

    public abstract Intent a(Context context, Object input);

    public abstract Object c(int i, Intent intent);
}
