/*
 * Stores app data in one private SharedPreferences file and reads it back. It handles plain
 * strings, numbers and booleans, whole objects, and strings passed through CryptoUtils. An object
 * is saved as JSON, encrypted with its class name, and stored under a key derived from its class.
 * That means one entry per class, and it must be read back with the same class. Every write uses
 * apply(), so it is queued rather than written at once.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import android.content.Context
import java.security.GeneralSecurityException

private const val prefsName = "data_pelisvideos_plus"

fun Context.putString(key: String, value: String) {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val editor = pref.edit()
    editor.putString(key, value)
    editor.apply()
}

fun Context.putBoolean(key: String, value: Boolean) {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val editor = pref.edit()
    editor.putBoolean(key, value)
    editor.apply()
}

fun Context.putInt(key: String, value: Int) {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val editor = pref.edit()
    editor.putInt(key, value)
    editor.apply()
}

fun Context.putLong(key: String, value: Long) {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val editor = pref.edit()
    editor.putLong(key, value)
    editor.apply()
}

/**
 * The key comes from the object's runtime class, so saving a second object of the same class
 * replaces the first.
 */
fun Context.putObject(data: Any) {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val editor = pref.edit()
    editor.putString(
        getBundleKey(data.javaClass),
        data.toEncryptedJson()
    )
    editor.apply()
}

/**
 * The class name is passed to CryptoUtils as the first argument, so decrypting needs that same
 * name.
 */
fun Any.toEncryptedJson(): String {
    return CryptoUtils.encrypt(this::class.java.name, toJson2(this))
}

/**
 * The class name given here has to match the one used in toEncryptedJson, or decrypt gets a
 * different first argument.
 */
fun <T> String.readEncrypted(classOfT: Class<T>): T {
    val json = CryptoUtils.decrypt(classOfT.name, this)
    return fromJson2(json, classOfT)
}

fun <T> Context.getObject(classOfT: Class<T>): T {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val json = pref.getString(getBundleKey(classOfT), "") ?: ""
    // If nothing is stored, the result is built from the JSON "{}", so the caller gets an object
    // rather than null.
    return if (json.isNotEmpty()) json.readEncrypted(classOfT) else fromJson2("{}", classOfT)
}

fun Context.getString2(key: String): String {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    return pref.getString(key, "") ?: ""
}

fun Context.getStringOrDefault(key: String, defValue: String): String {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    // A null from getString becomes "", not defValue.
    return pref.getString(key, defValue) ?: ""
}

fun Context.getInt2(key: String, defValue: Int): Int {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    return pref.getInt(key, defValue)
}

fun Context.getLong2(key: String, defValue: Long): Long {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    return pref.getLong(key, defValue)
}

fun Context.getBoolean2(key: String, defValue: Boolean): Boolean {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    return pref.getBoolean(key, defValue)
}

fun Context.remove(key: String) {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val editor = pref.edit()
    editor.remove(key)
    editor.apply()
}

/**
 * This always writes to the fixed entry "key", whatever the value is.
 */
fun Context.setKey(value: String) {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val editor = pref.edit()
    editor.putString("key", value)
    editor.apply()
}

fun Context.putSecureString(key: String, value: String) {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val editor = pref.edit()
    editor.putString(key, CryptoUtils.encrypt("ENCRYPTION_KEY_PLACEHOLDER", value))
    editor.apply()
}

@Throws(GeneralSecurityException::class)
fun Context.getSecureString(key: String, defValue: String): String {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    var prefValue = pref.getString(key, defValue) ?: defValue
    // Solo se descifra cuando hay un valor guardado distinto del predeterminado
    if (prefValue != defValue) prefValue = CryptoUtils.decrypt("ENCRYPTION_KEY_PLACEHOLDER", pref.getString(key, defValue))
    return prefValue
}

fun Context.getUid():String {
    val pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    // The fallback is non-null, so when no "UID" is stored the call returns "error-null-getuid"
    // and `!!` does not throw.
    return pref.getString("UID", "error-null-getuid")!!
}
