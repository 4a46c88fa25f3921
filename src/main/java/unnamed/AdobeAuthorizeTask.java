/*
 * Handles the JSON reply of a device-authorization service call. It reads an id, decrypts device
 * info, then uses that device info to decrypt a client id and an activation value, and loads a key
 * store from the activation. When built with true, it also saves a derived auth key, writes
 * preferences, records the activation and starts a service thread. Whether the input is null,
 * parsing succeeds or a step throws, completeAuthorization is called once, with whatever id,
 * key-store data and alias were read before any failure.
 */
package unnamed;

import android.content.SharedPreferences;

import com.brivavan.mobile.android.mediaconsole.OmcService;

import org.json.JSONObject;
import org.spongycastle.util.encoders.Base64;

public final class AdobeAuthorizeTask extends ServiceJsonTask {
    /**
     * When true, handleResult saves the key, preferences and activation; when false, it only reads
     * the values it passes to completeAuthorization.
     */
    public final boolean commit;
    public AdobeAuthorizeTask(boolean z) {
        this.commit = z;
    }
    @Override
    public final void handleResult(JSONObject jSONObject) {
        super.handleResult(jSONObject);
        boolean z = this.commit;
        // These start as null so that a null reply or an early failure still reports what was
        // read; e.g. if a decryption throws, str keeps the id and str2 and str3 stay null.
        String str = null;
        String str2 = null;
        String str3 = null;
        if (jSONObject != null) {
            try {
                str = jSONObject.getString("adobeId");
                // The device info decrypted here is the key for the next three decryptions, so it
                // has to be read first.
                String deviceInfo = StorageCrypto.decryptWithKey("", jSONObject.getString("deviceInfo"));
                String clientId = StorageCrypto.decryptWithKey(deviceInfo, jSONObject.getString("deviceKey"));
                String activation = StorageCrypto.decryptWithKey(deviceInfo, jSONObject.getString("deviceActivation"));
                KeyStoreManager keyStoreManager = ActivationStore.loadKeyStore(this.context, activation);
                str2 = keyStoreManager.pfxData;
                str3 = keyStoreManager.accountAlias;
                if (z) {
                    // authKey is set before saveKeyStore so that the saved key store includes it;
                    // the decrypted text is base64-decoded before conversion.
                    keyStoreManager.authKey = CryptoUtils.toAuthKey(Base64.decode(StorageCrypto.decryptWithKey(deviceInfo, jSONObject.getString("key"))));
                    keyStoreManager.saveKeyStore();
                    AppUtils.initPreferences(this.context);
                    SharedPreferences.Editor editor = AppUtils.preferences.edit();
                    editor.putString("adobeDevice", deviceInfo);
                    editor.apply();
                    AppUtils.initPreferences(this.context);
                    SharedPreferences.Editor editor2 = AppUtils.preferences.edit();
                    editor2.putString("adobeClientId", clientId);
                    editor2.apply();
                    // Both values come from the key store loaded above: pfxData is stored as the
                    // id and password as the uuid.
                    AppUtils.setAdobeId(this.context, keyStoreManager.pfxData);
                    AppUtils.setAdobeUuid(this.context, keyStoreManager.password);
                    ActivationStore.storeActivation(this.context, activation);
                    // markActivated follows storeActivation, so the flag is only set once the
                    // activation has been written.
                    ActivationStore.markActivated(this.context);
                    OmcService omcService = this.service;
                    // getClass() here only forces a NullPointerException if service is null,
                    // before the thread is built.
                    omcService.getClass();
                    Thread thread = new ServiceStartupThread(omcService, 1);
                    // Priority 4 is one below Thread.NORM_PRIORITY (5).
                    thread.setPriority(4);
                    thread.start();
                }
            } catch (Throwable th) {
                // The finally block keeps completeAuthorization running even if logging throws,
                // and the return skips the call at the end, so it runs once on this path.
                try {
                    AppUtils.logError(5028, th);
                } finally {
                    ActivationStore.completeAuthorization(this.context, str, str2, str3, z);
                }
                return;
            }
        }
        ActivationStore.completeAuthorization(this.context, str, str2, str3, z);
    }

    @Override
    public final void onPostExecute(Object obj) {
        handleResult((JSONObject) obj);
    }
}
