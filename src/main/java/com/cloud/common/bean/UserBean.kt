/*
 * Keeps the signed-in user in SpUtil preferences. The name is stored as plain text under N_KEY.
 * The password is encrypted with AES-GCM under a Keystore key whose alias is P_KEY and stored as
 * Base64 of the IV followed by the ciphertext. save and load must agree on that layout and on
 * IV_SIZE.
 */
package com.cloud.common.bean

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.util.SpUtil
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class UserBean {
    var name: String? = null
    var password: String? = null

    companion object {
        const val N_KEY = "N_KEY"
        const val P_KEY = "P_KEY"
        private const val KEY_STORE = "AndroidKeyStore"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12

        /** The password is stored encrypted under a key that stays in the Android Keystore. */
        fun save(name: String, password: String) {
            val helper = SpUtil
            helper.putString(N_KEY, name)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // No IV is passed, so the cipher chooses one at init, and cipher.iv returns it.
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey())
            // The IV is prepended to the ciphertext so load can recover it; a 5-byte password
            // becomes 12 + 5 + 16 tag bytes = 33 bytes before Base64.
            helper.putString(P_KEY, Base64.encodeToString(cipher.iv + cipher.doFinal(password.toByteArray()), Base64.NO_WRAP))
        }
        @JvmStatic
        fun clear() {
            val helper = SpUtil
            helper.putString(N_KEY, null)
            helper.putString(P_KEY, null)
        }
        val isLogin: Boolean
            get() {
                val helper = SpUtil
                // Only the name decides login state; a stored password with no name does not
                // count.
                return helper.getString(N_KEY, null) != null
            }
        /** A password that can't be decrypted (its key is gone) loads as empty, to be typed again. */
        @JvmStatic
        fun load(): UserBean {
            val bean = UserBean()
            val helper = SpUtil
            // A missing name loads as an empty string, not null.
            bean.name = helper.getString(N_KEY, "")
            bean.password = helper.getString(P_KEY, null)?.let { stored ->
                runCatching {
                    val bytes = Base64.decode(stored, Base64.NO_WRAP)
                    val cipher = Cipher.getInstance(TRANSFORMATION)
                    // The first IV_SIZE bytes are the nonce, and 128 is the tag length in bits.
                    // Decryption fails if either disagrees with what save wrote.
                    cipher.init(Cipher.DECRYPT_MODE, passwordKey(), GCMParameterSpec(128, bytes, 0, IV_SIZE))
                    String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
                }.getOrDefault("")
            } ?: ""
            return bean
        }

        private fun passwordKey(): SecretKey {
            // The same key is reused for every save and load, so repeated saves do not make
            // earlier stored values unreadable.
            val store = KeyStore.getInstance(KEY_STORE).apply { load(null) }
            (store.getKey(P_KEY, null) as SecretKey?)?.let { return it }
            // Reached only when no key with alias P_KEY exists; the new key allows only GCM with
            // no padding, which matches TRANSFORMATION.
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
            generator.init(
                KeyGenParameterSpec.Builder(P_KEY, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            )
            return generator.generateKey()
        }
    }
}
