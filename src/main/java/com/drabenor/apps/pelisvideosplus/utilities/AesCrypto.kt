/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using a fixed key built
 * from a string literal and the shared iv, and passes ciphertext around as single-line Base64.
 * encrypt and decrypt undo each other: encrypt turns UTF-8 bytes into cipher bytes and then into
 * Base64, and decrypt reverses those steps. Each call builds its own Cipher, so calls share no
 * state beyond iv.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import android.util.Base64
import android.util.Log
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesCrypto {
    /**
     * Zero initialization vector used for both encryption and decryption.
     */
    private val iv = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    /**
     * @param data base64-string
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(data: String): String {
        val decode = decodeBase64(data)
        // toByteArray encodes as UTF-8, and the byte count must be 16, 24 or 32, or cipher.init
        // throws InvalidKeyException.
        val dkey = SecretKeySpec("YOUR_32_BYTE_AES_KEY_PLACEHOLDER".toByteArray(), "AES/CBC/PKCS7Padding")
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, dkey, IvParameterSpec(iv))
        val decodeString: String = encodeBase64(decode)
        // The bytes are Base64 encoded and decoded again, so doFinal receives the same bytes as
        // decode; corrupted input or a different key usually fails here with BadPaddingException.
        val result: String = String(cipher.doFinal(decodeBase64(decodeString)))
        return result
    }

    fun encrypt(plaintext: String): String {
        val dkey = SecretKeySpec("YOUR_32_BYTE_AES_KEY_PLACEHOLDER".toByteArray(), "AES/CBC/PKCS7Padding")
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, dkey, IvParameterSpec(iv))
        val chipertext: ByteArray = cipher.doFinal(plaintext.toByteArray())
        Log.d("AES_encrypted", encodeBase64(chipertext))
        return encodeBase64(chipertext)
    }

    private fun encodeBase64(data: ByteArray): String {
        // NO_WRAP keeps the output on one line, with no line breaks every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    private fun decodeBase64(data: String): ByteArray {
        return Base64.decode(data, Base64.NO_WRAP)
    }
}
