/*
 * Converts Gson JSON into app objects and back, and passes objects between screens as JSON
 * strings. getResponse chooses which part of a server reply to decode, and fromJson2 falls back to
 * "{}" on empty or bad input. Senders and readers must use matching keys: putInIntent pairs with
 * fromActivityIntent by class name, and putInFragment pairs with fromFragmentBundle through
 * getBundleKey.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Method

fun <T> fromJsonObject(jsonObject: JsonObject, classOfT: Class<T>): T = fromJson2(getResponse(jsonObject), classOfT)

fun <T> fromJson2(json: String, classOfT: Class<T>): T =
    try {
        // An empty string and any parse failure both produce an object decoded from "{}", so
        // callers get default field values instead of an exception.
        val text = if (json.isNotEmpty()) json else "{}"
        Gson().fromJson(text, classOfT)
    } catch (fatalException: Exception) {
        Gson().fromJson("{}", classOfT)
    }

fun <T> listFromJsonObject(jsonObject: JsonObject, clazz: Class<Array<T>>): List<T> {
    val results = jsonObject.get("results")
    // A "results" array, even an empty one, is decoded whole; otherwise getResponse picks the
    // part, e.g. {"response":[...]} decodes that array.
    val json = if (results != null && results.isJsonArray) results.toString() else getResponse(jsonObject)
    val o = Gson().fromJson(json, clazz)
    return o.toList()
}

fun <T> listFromJson(jsonObject: String, clazz: Class<Array<T>>): List<T> {
    val o = Gson().fromJson(jsonObject, clazz)
    return o.toList()
}

fun <T> Activity.fromActivityIntent(classOfT: Class<T>): T {
    val json: String = this.intent.getStringExtra(classOfT.name) ?: "{}"
    return fromJson2(json, classOfT)
}

fun <T> Fragment.fromFragmentBundle(classOfT: Class<T>): T {
    val key = getBundleKey(classOfT)
    val json = this.arguments?.getString(key, "{}") ?: "{}"
    return fromJson2(json, classOfT)
}

/** Clave del bundle: el valor del primer metodo con "EXTRA" en su nombre, o el nombre de la clase */
fun <T> getBundleKey(classOfT: Class<T>): String {
    val methods: Array<Method> = classOfT.methods
    for (method in methods) {
        // invoke(null) only works for a static method with no parameters, and the first name match
        // in the reflection order wins.
        if (method.name.contains("EXTRA")) return method.invoke(null).toString()
    }
    return classOfT.name
}

fun getResponse(jsonObject: JsonObject): String {
    var response: JsonElement = jsonObject
    // Later checks overwrite earlier ones, so error_description beats msg, msg beats the first
    // results element, and that beats response; e.g. {"response":{},"msg":"x"} returns the quoted
    // string "\"x\"".
    if (jsonObject.get("response") != null && !jsonObject.get("response").isJsonNull)
        response = jsonObject["response"]
    if (jsonObject.get("results") != null && !jsonObject.get("results").isJsonNull &&
        jsonObject["results"].asJsonArray.size() > 0
    ) {
        // Only the first element is used; an empty array is skipped.
        response = jsonObject["results"].asJsonArray[0].asJsonObject
    }
    if (jsonObject.get("msg") != null && !jsonObject.get("msg").isJsonNull) response = jsonObject["msg"]
    if (jsonObject.get("error_description") != null && !jsonObject.get("error_description").isJsonNull) {
        response = jsonObject["error_description"]
    }
    return response.toString()
}

/** Deriva un codigo de resultado a partir de los campos presentes en la respuesta */
fun toSuccessFlag(jsonObject: JsonObject): Int {
    // The first present, non-null field decides: {"id":0,"status_code":1} gives 0 from id,
    // status_code 34 gives 0, and "error" returns its parsed number itself.
    if (jsonObject.get("success") != null && !jsonObject.get("success").isJsonNull) {
        return if (jsonObject["success"].asBoolean) 1 else 0
    } else if (jsonObject.get("error") != null && !jsonObject.get("error").isJsonNull) {
        val id = jsonObject["error"].asString
        return Integer.parseInt(id)
    } else if (jsonObject.get("id") != null && !jsonObject.get("id").isJsonNull) {
        return if (jsonObject["id"].asInt == 0) 0 else 1
    } else if (jsonObject.get("status_code") != null && !jsonObject.get("status_code").isJsonNull) {
        return if (jsonObject["status_code"].asInt == 34) 0 else 1
    } else if (jsonObject.get("total_results") != null && !jsonObject.get("total_results").isJsonNull) {
        return if (jsonObject["total_results"].asInt < 1) 0 else 1
    }
    // Any "true" in the serialized text counts, including inside keys or string values.
    val text = jsonObject.toString()
    return if (text.contains("true")) 1 else 0
}

fun Intent.putInIntent(any: Any) {
    this.putExtra(any.javaClass.name, toJson2(any))
}

fun Fragment.putInFragment(any: Any) {
    (this.arguments ?: Bundle()).let {
        it.putString(getBundleKey(any.javaClass), toJson2(any))
        this.arguments = it
    }
}

fun toJson2(any: Any): String = Gson().toJson(any)
