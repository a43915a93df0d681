/*
 * Round-trips each sign-in Parcelable through a Parcel and its CREATOR, then compares the written
 * bytes of the original and the copy, so the check needs no equals on those classes. copy writes,
 * rewinds and reads back; bytes writes and marshalls. SavePasswordResult, which wraps a
 * PendingIntent, is compared with equals instead.
 */
package identity.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs on the plain Application class, not the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInParcelTest {

    private static Object copy(Parcelable p, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without rewinding, the creator would start
        // reading past the data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    private static byte[] bytes(Parcelable p) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // Equal bytes mean both objects wrote the same values in the same order.
        return parcel.marshall();
    }

    /** Each creator reads back every field its class writes (flags true, texts distinct: a lost or swapped field shows). */
    @Test
    public void parcelablesComeBackFromAParcel() {
        Parcelable[] all = {
            new AesCrypt(new AesCrypt.SingleBoolean(true), new AesCrypt.PasswordRequest(true, "a", "b", true, "c",
                    new ArrayList<>(List.of("d", "e"))), "f", true),
            new SignInCredential("id", "name", "given", "family", Uri.parse("https://h/p.png"), "pw", "token"),
            SavePasswordRequest.builder().setSignInPassword(new SignInPassword("id", "pw")).setSessionId("s").build(),
            GetSignInIntentRequest.builder().setServerClientId("c").setHostedDomainFilter("h").setSessionId("s")
                    .setNonce("n").build(),
        };
        // Must stay in the same order as all, since the loop pairs them by index.
        Parcelable.Creator<?>[] creators = {AesCrypt.CREATOR, SignInCredential.CREATOR, SavePasswordRequest.CREATOR,
            GetSignInIntentRequest.CREATOR};
        for (int k = 0; k < all.length; k++) {
            // The class name labels whichever comparison fails.
            assertArrayEquals(all[k].getClass().getName(), bytes(all[k]), bytes((Parcelable) copy(all[k], creators[k])));
        }
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("x"),
                PendingIntent.FLAG_IMMUTABLE);
        SavePasswordResult saved = new SavePasswordResult(intent);
        assertEquals(saved, copy(saved, SavePasswordResult.CREATOR));
    }
}
