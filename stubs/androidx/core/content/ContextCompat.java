// Stand-in for androidx.core's ContextCompat (served only by Google's Maven repository, not here):
// the one member the project calls, doing the work through Context.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
