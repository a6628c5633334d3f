package app.contract;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Requests runtime permissions. Input is a String array; output maps each permission to whether it
 * was granted.
 */
public final class RequestMultiplePermissions extends ResultContract {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(String[] strArr) {
            Intrinsics.checkNotNullParameter(strArr, "input");
            // These action and extra strings must match what the result side reads back.
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return createIntent(context, (String[]) input);
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return getSynchronousResult(context, (String[]) input);
    }

    public Intent createIntent(Context context, String[] strArr) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(strArr, "input");
        return Companion.createIntent(strArr);
    }

    public SynchronousResult getSynchronousResult(Context context, String[] strArr) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(strArr, "input");
        // An empty request is answered at once with an empty map and is never launched.
        if (strArr.length == 0) {
            return new SynchronousResult(MapsKt.emptyMap());
        }
        int length = strArr.length;
        int i = 0;
        while (i < length) {
            // 0 means granted. One missing grant returns null, so the request is launched.
            if (ContextCompat.checkSelfPermission(context, strArr[i]) == 0) {
                i++;
            } else {
                return null;
            }
        }
        int length2 = strArr.length;
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(length2), 16);
        Map linkedHashMap = new LinkedHashMap(capacity);
        // All were already granted, so every entry maps to true.
        for (String str : strArr) {
            Pair pair = TuplesKt.to(str, Boolean.TRUE);
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        return new SynchronousResult(linkedHashMap);
    }

    @Override
    public Map parseResult(int i, Intent intent) {
        Collection arrayList;
        // -1 is the OK result code. Any other code, or missing data, gives an empty map.
        if (i != -1) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both the names and the grant results must be present; otherwise the result is empty.
        if (intArrayExtra != null && stringArrayExtra != null) {
            arrayList = new ArrayList(intArrayExtra.length);
            for (int i2 : intArrayExtra) {
                arrayList.add(Boolean.valueOf(i2 == 0));
            }
            return MapsKt.toMap((Iterable) CollectionsKt.zip((Iterable) ArraysKt.filterNotNull(stringArrayExtra), arrayList));
        }
        return MapsKt.emptyMap();
    }
}
