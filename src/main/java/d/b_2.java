package d;

import Y2.k_2;
import Y2.o_2;

import Z2.G_2;
import Z2.h_2;
import Z2.n_2;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import m3.m_2;

import s3.g_2;

/**
 * Requests runtime permissions. Input is a String array; output maps each permission to whether it
 * was granted.
 */
public final class b_2 extends d.a_2 {

    public static final a_2 a = new a_2(null);

    public static final class a_2 {
        private a_2() {
        }

        public a_2(m3.g_2 marker) {
            this();
        }

        public final Intent a(String[] strArr) {
            m_2.e(strArr, "input");
            // These action and extra strings must match what the result side reads back.
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
            m_2.d(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }
    }

    @Override
    public Intent a(Context context, Object input) {
        return d(context, (String[]) input);
    }

    @Override
    public d.a_2.a_3 b(Context context, Object input) {
        return e(context, (String[]) input);
    }

    public Intent d(Context context, String[] strArr) {
        m_2.e(context, "context");
        m_2.e(strArr, "input");
        return a.a(strArr);
    }

    public d.a_2.a_3 e(Context context, String[] strArr) {
        m_2.e(context, "context");
        m_2.e(strArr, "input");
        // An empty request is answered at once with an empty map and is never launched.
        if (strArr.length == 0) {
            return new d.a_2.a_3(G_2.h());
        }
        int length = strArr.length;
        int i = 0;
        while (i < length) {
            // 0 means granted. One missing grant returns null, so the request is launched.
            if (androidx.core.content.a_2.a(context, strArr[i]) == 0) {
                i++;
            } else {
                return null;
            }
        }
        int length2 = strArr.length;
        int capacity = g_2.b(G_2.d(length2), 16);
        Map linkedHashMap = new LinkedHashMap(capacity);
        // All were already granted, so every entry maps to true.
        for (String str : strArr) {
            k_2 pair = o_2.a(str, Boolean.TRUE);
            linkedHashMap.put(pair.c(), pair.d());
        }
        return new d.a_2.a_3(linkedHashMap);
    }

    @Override
    public Map c(int i, Intent intent) {
        Collection arrayList;
        // -1 is the OK result code. Any other code, or missing data, gives an empty map.
        if (i != -1) {
            return G_2.h();
        }
        if (intent == null) {
            return G_2.h();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both the names and the grant results must be present; otherwise the result is empty.
        if (intArrayExtra != null && stringArrayExtra != null) {
            arrayList = new ArrayList(intArrayExtra.length);
            for (int i2 : intArrayExtra) {
                arrayList.add(Boolean.valueOf(i2 == 0));
            }
            return G_2.o((Iterable) n_2.Y((Iterable) h_2.q(stringArrayExtra), arrayList));
        }
        return G_2.h();
    }
}
