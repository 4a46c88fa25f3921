/*
 * Holds loosely typed fields used in two separate ways. applyTranslation treats target as a View
 * and securityStrength as the starting offset, while get treats cipher as a BlockCipher and
 * personalization and target as byte arrays for a CTR DRBG. Which method is used decides what the
 * fields must hold, since each cast throws ClassCastException on another type.
 */
package unnamed;

import android.view.View;

import java.io.Serializable;
import java.util.List;

import org.spongycastle.crypto.BlockCipher;
import org.spongycastle.crypto.prng.EntropySource;
import org.spongycastle.crypto.prng.drbg.CTRSP800DRBG;
import org.spongycastle.crypto.prng.drbg.SP80090DRBG;

public final class DrbgConfig implements DrbgSource
{
    public int keySize;
    public int securityStrength;
    public Object cipher;
    public Object target;
    public Serializable personalization;

    /**
     * Only the first info whose type mask has bit 8 set moves the view; later entries are ignored,
     * and if none match nothing changes.
     */
    public void applyTranslation(WindowInsetsWrapper transition, List transitionInfos)
    {
        for (TransitionInfo info : (List<TransitionInfo>) transitionInfos)
        {
            // only react to the type bit 8
            if ((info.details.getTypeMask() & 8) != 0)
            {
                // Passes securityStrength as the start value and 0 as the end value to
                // Interpolation.lerp with the info's current fraction.
                float fraction = Interpolation.lerp(this.securityStrength, 0, info.details.getFraction());
                View view = (View) this.target;
                view.setTranslationY(fraction);
                return;
            }
        }
    }

    @Override
    public SP80090DRBG get(EntropySource entropySource)
    {
        byte[] personalizationBytes = (byte[]) this.personalization;
        // keySize goes in as the key size in bits, personalization as the personalization string
        // and target as the nonce.
        return new CTRSP800DRBG((BlockCipher) this.cipher, this.keySize, this.securityStrength, entropySource, personalizationBytes, (byte[]) this.target);
    }
}
