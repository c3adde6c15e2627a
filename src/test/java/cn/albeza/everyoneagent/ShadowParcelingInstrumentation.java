package cn.albeza.everyoneagent;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Starts a screen as the system does: the extras cross a Parcel, so the started screen gets a
 * copy of the objects the caller put in, taken when it starts the screen (Robolectric keeps the
 * caller's objects, which a caller that empties its list afterwards would empty for both).
 */
@Implements(Instrumentation.class)
public class ShadowParcelingInstrumentation extends ShadowInstrumentation {
    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        if (intent.getExtras() != null) {
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(intent.getExtras());
            parcel.setDataPosition(0);
            intent.replaceExtras(parcel.readBundle(getClass().getClassLoader()));
            parcel.recycle();
        }
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }
}
