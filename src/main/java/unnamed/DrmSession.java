/*
 * Contract for a DRM session. Callers acquire and release it through an event dispatcher and,
 * while holding it, query its state, last error, crypto configuration and key information.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.CryptoConfig;

import java.util.Map;
import java.util.UUID;

public interface DrmSession {
   
    void acquire(EventDispatcher eventDispatcher);
    
    ErrorCodeException getError();
    
    UUID getUuid();
    
    boolean isOpen();
    
    void release(EventDispatcher eventDispatcher);
    
    boolean requiresSecureDecoder(String s);
    
    CryptoConfig getCryptoConfig();
    
    byte[] getOfflineLicenseKeySetId();
    
    Map queryKeyStatus();
    
    int getState();
    
}
