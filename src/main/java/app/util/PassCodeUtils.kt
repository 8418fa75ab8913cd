/*
 * Manages the app's pass-code lock and the fingerprint preference. Pass codes are stored only as
 * lowercase hex SHA-256 digests in SharedPreferencesLocalStorage, and an empty stored value means
 * no pass code. Both checks hash the input and compare digests. Locking is a stored flag that
 * lockApp and unlockApp change only when a pass code exists. storeLeaveTime records when the app
 * was left, and isLockRequired combines the flag with that time and a configured grace period.
 */
package app.util

import androidx.biometric.BiometricManager
import androidx.preference.PreferenceManager
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettingsMenu
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object PassCodeUtils : BaseAppUtils() {

    /**
     * Method to check if passcodes match
     */
    @JvmStatic
    fun passCodesMatch(passCode1: String, passCode2: String): Boolean {
        // Compares the digests of both inputs, so equal strings always match.
        return hashPassCode(passCode1) == hashPassCode(passCode2)
    }

    @JvmStatic
    fun clearPassCode() {
        // An empty string is what hasPassCode reads as having no pass code.
        SharedPreferencesLocalStorage.getInstance().storePassCode("")
    }

    @JvmStatic
    fun disableFingerprint() {
        SharedPreferencesLocalStorage.getInstance().disableFingerPrint()
    }

    @JvmStatic
    fun enableFingerprint() {
        SharedPreferencesLocalStorage.getInstance().enableFingerPrint()
    }

    /**
     * Each digest byte is masked with 0xff to get 0..255, then left-padded to two hex digits. For
     * example byte 10 gives "a" and then "0a", and byte -1 gives "ff", so 32 bytes yield 64
     * characters. If SHA-256 is unavailable, the error is logged and an empty string is returned.
     */
    private fun hashPassCode(s: String): String {
        var encoded = ""
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(s.toByteArray(Charsets.UTF_8))
            val hash = digest.digest()
            val hexString = StringBuilder()
            for (byteHash in hash) {
                val hexStringAsLberStringBuilder = StringBuilder(Integer.toHexString(0xff and byteHash.toInt()))
                while (hexStringAsLberStringBuilder.length < 2) {
                    hexStringAsLberStringBuilder.insert(0, "0")
                }
                hexString.append(hexStringAsLberStringBuilder)
            }
            encoded = hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            Logger.logError(
                "passcodeUtilsTag_encode()",
                NoSuchAlgorithmException()
            )
        }

        return encoded
    }

    @JvmStatic
    fun isFingerprintAvailable(): Boolean {
        val biometricManager = BiometricManager.from(getContext())
        // Only BIOMETRIC_SUCCESS counts, so missing hardware or no enrolled biometric gives false.
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }

    @JvmStatic
    fun isFingerprintEnabled(): Boolean {
        // The user's preference counts only while biometrics are usable, so this reads false once
        // enrolment is removed.
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getContext().getString(R.string.preference_key_enable_fingerprint), false) &&
                isFingerprintAvailable()
    }

    @JvmStatic
    fun isLockRequired(): Boolean {
        // Creates the storage singleton if it is absent, since the checks below read from it.
        if (null == SharedPreferencesLocalStorage.getInstance()) {
            SharedPreferencesLocalStorage.setInstanceWithContext(getContext())
        }
        // All three must hold, and short-circuiting skips the time check when there is no pass
        // code or the lock flag is unset.
        return hasPassCode() && SharedPreferencesLocalStorage.getInstance().isLocked() && isResetTimerExpired()
    }

    @JvmStatic
    fun isPassCodeValid(passCode: String): Boolean {
        return hashPassCode(passCode) == SharedPreferencesLocalStorage.getInstance().getPassCode()
    }

    @JvmStatic
    fun hasPassCode(): Boolean {
        return SharedPreferencesLocalStorage.getInstance().getPassCode().isNotEmpty()
    }

    @JvmStatic
    fun lockApp() {
        if (hasPassCode()) {
            SharedPreferencesLocalStorage.getInstance().setLock(true)
        }
    }

    @JvmStatic
    fun storeLeaveTime() {
        if (hasPassCode()) {
            SharedPreferencesLocalStorage.getInstance().storeAppLeftTime(DateUtils.now().toString())
        }
    }

    @JvmStatic
    fun setPassCode(passCode: String) {
        val passcodeEncoded = hashPassCode(passCode)
        SharedPreferencesLocalStorage.getInstance().storePassCode(passcodeEncoded)
    }

    private fun isResetTimerExpired(): Boolean {
        val secondsBeforeReset = ConfigProviderSettingsMenu().getSecondsBeforeResetTimer()
        val leftTime = DateUtils.parseDateTime(SharedPreferencesLocalStorage.getInstance().getAppLeftTime())
        // The timer has expired once now minus the grace seconds is after the left time. With 60
        // seconds and a left time of 10:00:00, now 10:00:30 gives 09:59:30, so not expired. Now
        // 10:01:01 gives 10:00:01, so expired.
        return DateUtils.now().minusSeconds(secondsBeforeReset).isAfter(leftTime)
    }

    @JvmStatic
    fun unlockApp() {
        if (hasPassCode()) {
            SharedPreferencesLocalStorage.getInstance().setLock(false)
        }
    }
}
