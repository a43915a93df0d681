package com.drabenor.apps.pelisvideosplus.utilities

/**
 * Reversible text cipher keyed by its first argument: a Vigenère shift over the Base64 alphabet,
 * so every input decrypts to text. Characters outside that alphabet are kept as they are.
 */
object CryptoUtils {

    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

    fun encrypt(key: String, value: String): String = shift(key, value, 1)

    fun decrypt(key: String, value: String?): String = shift(key, value ?: "", -1)

    fun getDecryptedSharedConstant(key: String, value: String): String = decrypt(key, value)

    private fun shift(key: String, value: String, direction: Int): String {
        if (key.isEmpty()) return value
        val result = StringBuilder(value.length)
        value.forEachIndexed { i, c ->
            val index = ALPHABET.indexOf(c)
            if (index < 0) {
                result.append(c)
            } else {
                val step = key[i % key.length].code % ALPHABET.length
                result.append(ALPHABET[(index + direction * step + ALPHABET.length) % ALPHABET.length])
            }
        }
        return result.toString()
    }
}
