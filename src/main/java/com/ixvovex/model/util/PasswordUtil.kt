package com.ixvovex.model.util

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/** Passwords are stored as "salt:hash", PBKDF2 with a random salt, never as they were typed. */
object PasswordUtil {
    /**
     * Changing ITERATIONS or the 256-bit length makes every stored hash stop matching.
     */
    private const val ITERATIONS = 10000

    fun hash(password: String): String {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        // A 16-byte salt and a 32-byte hash in Base64 give 24 + 1 + 44 = 69 characters. Base64 has
        // no ':', so split yields exactly two parts.
        return encode(salt) + ":" + encode(pbkdf2(password, salt))
    }

    /** True when password is the one that stored was made from; false for anything not made by hash. */
    fun matches(password: String, stored: String?): Boolean = runCatching {
        val (salt, hash) = stored!!.split(":").map { Base64.decode(it, Base64.NO_WRAP) }
        // Compares every byte rather than stopping at the first difference.
        MessageDigest.isEqual(pbkdf2(password, salt), hash)
    }.getOrDefault(false)

    private fun pbkdf2(password: String, salt: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).encoded

    private fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
