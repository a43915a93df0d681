// Stand-in for the content servers that the app's data layer reaches over HTTP and that can't be
// reached here: the Blogger API v3 (posts by labels with paging, search by q, post by id), the
// Blogger RSS feeds (hosts feeds.example, blog.example, feed.example), the contents file that
// preferences-server's urlFC names, TMDB (movie and tv credits, similar movies, person details) and
// the licence-key function (functions.example/app/validateKey, which always refuses). It serves
// the posts and records of the JSON files in localserver/data/ on 127.0.0.1, over HTTP and over
// HTTPS with its own certificate (the feed readers open HttpsURLConnection). pointAppHere() sets
// the System properties that the app's clients read for their base URLs.
// For the video hosts that the scrapers read: /pages/<path> serves the made-up host pages in
// localserver/pages/, /status/<code> answers that HTTP status, and /moved/<n>/<name> redirects to
// /forbidden/<n>/<name>, which answers 403 to its first n requests and 200 after. hits(path)
// counts the requests for a path.
package localserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class LocalContentServer private constructor(httpPort: Int, httpsPort: Int) {

    private val blog: JsonObject = readData("blogger-posts.json")
    private val blogId: String = blog["blog"].asJsonObject["id"].asString
    private val posts: List<JsonObject> = blog["posts"].asJsonArray.map { it.asJsonObject }
    private val tmdb: JsonObject = readData("tmdb.json")
    private val sslContext: SSLContext = loadSslContext()

    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", httpPort), 0)
    private val https: HttpsServer = HttpsServer.create(InetSocketAddress("127.0.0.1", httpsPort), 0)
    private val hits = ConcurrentHashMap<String, AtomicInteger>()

    /** How many requests this server got for the path (e.g. "/forbidden/2/a"). */
    fun hits(path: String): Int = hits[path]?.get() ?: 0

    /** Base of the plain listener, e.g. http://127.0.0.1:41234/ */
    val httpBase: String get() = "http://127.0.0.1:${http.address.port}/"

    /** Base of the TLS listener (same answers), e.g. https://127.0.0.1:41235/ */
    val httpsBase: String get() = "https://127.0.0.1:${https.address.port}/"

    init {
        https.httpsConfigurator = HttpsConfigurator(sslContext)
        for (server in listOf(http, https)) {
            server.createContext("/") { exchange -> handle(exchange) }
            server.executor = null
            server.start()
        }
    }

    fun stop() {
        http.stop(0)
        https.stop(0)
    }

    /**
     * Points the app's clients at this server through the System properties they read, and makes
     * HttpsURLConnection and the OkHttp clients (through the default trust store) trust this
     * server's certificate.
     */
    fun pointAppHere() {
        System.setProperty("blogger.base.url", "${httpBase}blogger/v3/blogs/")
        System.setProperty("tmdb.base.url", "${httpBase}tmdb/3/")
        System.setProperty("functions.base.url", "${httpBase}functions/")
        System.setProperty("feeds.base.url", httpsBase)
        System.setProperty("blog.base.url", httpsBase)
        System.setProperty("feed.base.url", httpsBase)
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        System.setProperty("javax.net.ssl.trustStore", trustStoreFile.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD)
    }

    // ---- routing ----

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath
            val query = parseQuery(exchange.requestURI.rawQuery)
            val parts = path.split("/").filter { it.isNotEmpty() }.map { decode(it) }
            val count = hits.computeIfAbsent(path) { AtomicInteger() }.incrementAndGet()
            when {
                parts.firstOrNull() == "pages" -> page(exchange, parts.drop(1).joinToString("/"))
                parts.size == 2 && parts[0] == "status" -> send(exchange, parts[1].toInt(), "text/plain", "Status ${parts[1]}")
                parts.size == 3 && parts[0] == "moved" -> {
                    exchange.responseHeaders.add("Location", "/forbidden/${parts[1]}/${parts[2]}")
                    send(exchange, 302, "text/plain", "Moved")
                }
                parts.size == 3 && parts[0] == "forbidden" ->
                    if (count <= parts[1].toInt()) send(exchange, 403, "text/plain", "Forbidden")
                    else send(exchange, 200, "text/plain", "Allowed after ${parts[1]}")
                parts.take(3) == listOf("blogger", "v3", "blogs") -> blogger(exchange, parts.drop(3), query)
                parts.take(2) == listOf("tmdb", "3") -> tmdb(exchange, parts.drop(2), query)
                parts.take(3) == listOf("feeds", "posts", "default") -> feed(exchange, parts.drop(3), query)
                parts == listOf("file", "contents.json") -> contentsFile(exchange)
                parts == listOf("functions", "app", "validateKey") && exchange.requestMethod == "POST" -> {
                    exchange.requestBody.readBytes()
                    val refusal = JsonObject()
                    refusal.addProperty("success", false)
                    refusal.addProperty("valid", false)
                    refusal.addProperty("message", "La clave no es válida")
                    send(exchange, 200, "application/json", refusal.toString())
                }
                else -> send(exchange, 404, "text/plain", "Not Found")
            }
        } catch (e: Exception) {
            send(exchange, 500, "text/plain", e.toString())
        }
    }

    // ---- video host pages ----

    private fun page(exchange: HttpExchange, name: String) {
        val stream = LocalContentServer::class.java.classLoader!!.getResourceAsStream("localserver/pages/$name")
            ?: return send(exchange, 404, "text/html", "<html><body>Not Found</body></html>")
        send(exchange, 200, "text/html; charset=UTF-8", stream.use { String(it.readBytes(), StandardCharsets.UTF_8) })
    }

    // ---- Blogger API v3 ----

    private fun blogger(exchange: HttpExchange, parts: List<String>, query: Map<String, String>) {
        if (parts.isEmpty() || parts[0] != blogId) return bloggerError(exchange, 404, "Not Found")
        if (query["key"].isNullOrEmpty()) return bloggerError(exchange, 403, "The request is missing a valid API key.")
        when {
            parts.size == 2 && parts[1] == "posts" -> listPosts(exchange, query)
            parts.size == 3 && parts[1] == "posts" && parts[2] == "search" -> searchPosts(exchange, query)
            parts.size == 3 && parts[1] == "posts" -> {
                val post = posts.firstOrNull { it["id"].asString == parts[2] }
                    ?: return bloggerError(exchange, 404, "Not Found")
                send(exchange, 200, "application/json", toApiPost(post).toString())
            }
            else -> bloggerError(exchange, 404, "Not Found")
        }
    }

    // Posts having any of the labels (all posts without labels), newest first, from startDate.
    private fun listPosts(exchange: HttpExchange, query: Map<String, String>) {
        val status = query["status"]?.lowercase(Locale.ROOT)
        if (status != null && status != "live") return sendPage(exchange, emptyList(), query)
        val labels = query["labels"]?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        val startDate = query["startDate"]?.let { OffsetDateTime.parse(it).toInstant().toEpochMilli() }
        val endDate = query["endDate"]?.let { OffsetDateTime.parse(it).toInstant().toEpochMilli() }
        val orderField = if (query["orderBy"].equals("updated", ignoreCase = true)) "updated" else "published"
        val found = posts.filter { post ->
            (labels.isEmpty() || labelsOf(post).any { it in labels }) &&
                (startDate == null || millis(post["published"].asString) >= startDate) &&
                (endDate == null || millis(post["published"].asString) <= endDate)
        }.sortedByDescending { millis(it[orderField].asString) }
        sendPage(exchange, found, query)
    }

    // Posts whose title or content holds every word of q, ignoring case.
    private fun searchPosts(exchange: HttpExchange, query: Map<String, String>) {
        val words = query["q"].orEmpty().lowercase(Locale.ROOT).split(" ").filter { it.isNotEmpty() }
        if (words.isEmpty()) return bloggerError(exchange, 400, "Required parameter: q")
        val found = posts.filter { post ->
            val text = (post["title"].asString + " " + contentText(post)).lowercase(Locale.ROOT)
            words.all { text.contains(it) }
        }.sortedByDescending { millis(it["published"].asString) }
        sendPage(exchange, found, query)
    }

    // maxResults (default 10, at most 500) posts from the offset that pageToken carries.
    private fun sendPage(exchange: HttpExchange, found: List<JsonObject>, query: Map<String, String>) {
        val maxResults = (query["maxResults"]?.toIntOrNull() ?: 10).coerceIn(1, 500)
        // Page tokens here are URL-safe base64 of offset:<n>, for example offset:10 after a first
        // page of 10 posts, while Blogger's tokens are opaque; a token that doesn't decode to that
        // form answers 400.
        val offset = query["pageToken"]?.let { token ->
            val text = try { String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8) } catch (e: IllegalArgumentException) { "" }
            text.removePrefix("offset:").toIntOrNull()?.takeIf { text.startsWith("offset:") }
                ?: return bloggerError(exchange, 400, "Invalid pageToken")
        } ?: 0
        val page = found.drop(offset).take(maxResults)
        val body = JsonObject()
        body.addProperty("kind", "blogger#postList")
        if (offset + maxResults < found.size) {
            body.addProperty("nextPageToken", Base64.getUrlEncoder().withoutPadding()
                .encodeToString("offset:${offset + maxResults}".toByteArray(StandardCharsets.UTF_8)))
        }
        val items = JsonArray()
        page.forEach { items.add(toApiPost(it)) }
        if (items.size() > 0) body.add("items", items)
        send(exchange, 200, "application/json", body.toString())
    }

    private fun toApiPost(post: JsonObject): JsonObject {
        val id = post["id"].asString
        val out = JsonObject()
        out.addProperty("kind", "blogger#post")
        out.addProperty("id", id)
        val blogRef = JsonObject()
        blogRef.addProperty("id", blogId)
        out.add("blog", blogRef)
        out.addProperty("published", post["published"].asString)
        out.addProperty("updated", post["updated"].asString)
        out.addProperty("url", postUrl(post))
        out.addProperty("selfLink", "${httpBase}blogger/v3/blogs/$blogId/posts/$id")
        out.addProperty("title", post["title"].asString)
        out.addProperty("content", contentText(post))
        // The author carries only displayName and the post has no replies field, while the Blogger
        // API also gives the author's id, url and image and the post's reply count.
        val author = JsonObject()
        author.addProperty("displayName", blog["blog"].asJsonObject["author"].asString)
        out.add("author", author)
        val labels = JsonArray()
        labelsOf(post).forEach { labels.add(it) }
        out.add("labels", labels)
        return out
    }

    /**
     * The error object holds only code and message, without the errors array and status that
     * Google APIs also put in it.
     */
    private fun bloggerError(exchange: HttpExchange, code: Int, message: String) {
        val error = JsonObject()
        error.addProperty("code", code)
        error.addProperty("message", message)
        val body = JsonObject()
        body.add("error", error)
        send(exchange, code, "application/json", body.toString())
    }

    // ---- Blogger feeds ----

    // /feeds/posts/default[/-/label1/label2...]?alt=rss: posts having all the labels, newest
    // first, max-results (default 25) from start-index (1-based).
    private fun feed(exchange: HttpExchange, parts: List<String>, query: Map<String, String>) {
        // Only RSS is served, so a request without alt=rss gets 400 here, where Blogger answers
        // with an Atom feed.
        if (query["alt"] != "rss") return send(exchange, 400, "text/plain", "Only alt=rss is served")
        val labels = if (parts.firstOrNull() == "-") parts.drop(1) else if (parts.isEmpty()) emptyList()
            else return send(exchange, 404, "text/plain", "Not Found")
        val found = posts.filter { post -> labelsOf(post).containsAll(labels) }
            .sortedByDescending { millis(it["published"].asString) }
        val maxResults = query["max-results"]?.toIntOrNull() ?: 25
        val startIndex = query["start-index"]?.toIntOrNull() ?: 1
        val page = found.drop(startIndex - 1).take(maxResults)
        val info = blog["blog"].asJsonObject
        val xml = StringBuilder("<?xml version='1.0' encoding='UTF-8'?>")
        xml.append("<rss xmlns:atom='http://www.w3.org/2005/Atom' xmlns:openSearch='http://a9.com/-/spec/opensearchrss/1.0/' version='2.0'><channel>")
        xml.append("<atom:id>tag:blogger.com,1999:blog-").append(blogId).append("</atom:id>")
        xml.append("<title>").append(escape(info["name"].asString)).append("</title>")
        xml.append("<description></description>")
        xml.append("<link>").append(escape(info["url"].asString)).append("</link>")
        xml.append("<openSearch:totalResults>").append(found.size).append("</openSearch:totalResults>")
        xml.append("<openSearch:startIndex>").append(startIndex).append("</openSearch:startIndex>")
        xml.append("<openSearch:itemsPerPage>").append(maxResults).append("</openSearch:itemsPerPage>")
        for (post in page) {
            xml.append("<item>")
            xml.append("<guid isPermaLink='false'>tag:blogger.com,1999:blog-").append(blogId)
                .append(".post-").append(post["id"].asString).append("</guid>")
            xml.append("<pubDate>").append(rfc822(millis(post["published"].asString))).append("</pubDate>")
            for (label in labelsOf(post)) {
                xml.append("<category domain='http://www.blogger.com/atom/ns#'>").append(escape(label)).append("</category>")
            }
            xml.append("<title>").append(escape(post["title"].asString)).append("</title>")
            xml.append("<description>").append(escape(contentText(post))).append("</description>")
            xml.append("<link>").append(escape(postUrl(post))).append("</link>")
            xml.append("<author>noreply@blogger.com (").append(escape(info["author"].asString)).append(")</author>")
            xml.append("</item>")
        }
        xml.append("</channel></rss>")
        send(exchange, 200, "application/rss+xml; charset=UTF-8", xml.toString())
    }

    // ---- contents file (preferences-server urlFC) ----

    // The posts with plain (not encrypted) contents, in the Blogger API answer's form, as the
    // bundled contents.json (MovieRepository2.loadContentsJson reads both).
    private fun contentsFile(exchange: HttpExchange) {
        val contents = JsonArray()
        posts.filter { it["content"].isJsonObject && it["content"].asJsonObject.has("id") }.forEach { contents.add(toApiPost(it)) }
        val body = JsonObject()
        body.add("items", contents)
        send(exchange, 200, "application/json", GsonBuilder().disableHtmlEscaping().create().toJson(body))
    }

    // ---- TMDB ----

    private fun tmdb(exchange: HttpExchange, parts: List<String>, query: Map<String, String>) {
        if (query["api_key"].isNullOrEmpty()) {
            return tmdbError(exchange, 401, 7, "Invalid API key: You must be granted a valid key.")
        }
        val id = parts.getOrNull(1)?.toIntOrNull()
        when {
            parts.size == 3 && parts[0] == "movie" && parts[2] == "credits" ->
                credits(exchange, records("movies").firstOrNull { it["id"].asInt == id })
            parts.size == 3 && parts[0] == "tv" && parts[2] == "credits" ->
                credits(exchange, records("tv").firstOrNull { it["id"].asInt == id })
            parts.size == 3 && parts[0] == "movie" && parts[2] == "similar" ->
                similar(exchange, records("movies").firstOrNull { it["id"].asInt == id }, query)
            parts.size == 2 && parts[0] == "person" -> {
                val person = records("people").firstOrNull { it["id"].asInt == id } ?: return notFound(exchange)
                send(exchange, 200, "application/json", person.toString())
            }
            else -> notFound(exchange)
        }
    }

    // The cast and crew of a record, each credit joined with its person's record.
    private fun credits(exchange: HttpExchange, record: JsonObject?) {
        if (record == null) return notFound(exchange)
        val body = JsonObject()
        body.addProperty("id", record["id"].asInt)
        for (kind in listOf("cast", "crew")) {
            val list = JsonArray()
            record[kind]?.asJsonArray?.forEach { credit ->
                val c = credit.asJsonObject
                val person = records("people").first { it["id"].asInt == c["person"].asInt }
                val out = JsonObject()
                out.addProperty("adult", person["adult"].asBoolean)
                out.addProperty("gender", person["gender"].asInt)
                out.addProperty("id", person["id"].asInt)
                out.addProperty("known_for_department", person["known_for_department"].asString)
                out.addProperty("name", person["name"].asString)
                out.addProperty("original_name", person["name"].asString)
                out.addProperty("popularity", person["popularity"].asDouble)
                out.add("profile_path", person["profile_path"])
                for ((key, value) in c.entrySet()) if (key != "person") out.add(key, value)
                list.add(out)
            }
            body.add(kind, list)
        }
        send(exchange, 200, "application/json", body.toString())
    }

    // Other movies sharing at least one genre, most shared genres first, then by popularity;
    // 20 a page.
    private fun similar(exchange: HttpExchange, movie: JsonObject?, query: Map<String, String>) {
        if (movie == null) return notFound(exchange)
        val genres = movie["genre_ids"].asJsonArray.map { it.asInt }.toSet()
        val found = records("movies").filter { it["id"].asInt != movie["id"].asInt }
            .map { other -> other to other["genre_ids"].asJsonArray.count { it.asInt in genres } }
            .filter { it.second > 0 }
            .sortedWith(compareByDescending<Pair<JsonObject, Int>> { it.second }.thenByDescending { it.first["popularity"].asDouble })
            .map { it.first }
        val page = (query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val results = JsonArray()
        found.drop((page - 1) * 20).take(20).forEach { other ->
            val out = JsonObject()
            for ((key, value) in other.entrySet()) if (key != "cast" && key != "crew") out.add(key, value)
            results.add(out)
        }
        val body = JsonObject()
        body.addProperty("page", page)
        body.add("results", results)
        body.addProperty("total_pages", (found.size + 19) / 20)
        body.addProperty("total_results", found.size)
        send(exchange, 200, "application/json", body.toString())
    }

    private fun notFound(exchange: HttpExchange) =
        tmdbError(exchange, 404, 34, "The resource you requested could not be found.")

    private fun tmdbError(exchange: HttpExchange, httpCode: Int, statusCode: Int, message: String) {
        val body = JsonObject()
        body.addProperty("success", false)
        body.addProperty("status_code", statusCode)
        body.addProperty("status_message", message)
        send(exchange, httpCode, "application/json", body.toString())
    }

    private fun records(kind: String): List<JsonObject> = tmdb[kind].asJsonArray.map { it.asJsonObject }

    // ---- helpers ----

    private fun labelsOf(post: JsonObject): List<String> = post["labels"]?.asJsonArray?.map { it.asString }.orEmpty()

    // The post body as Blogger returns it: a string as is, a JSON object as its JSON text.
    private fun contentText(post: JsonObject): String {
        val content: JsonElement = post["content"]
        return if (content.isJsonPrimitive) content.asString else GsonBuilder().disableHtmlEscaping().create().toJson(content)
    }

    private fun postUrl(post: JsonObject): String {
        val published = OffsetDateTime.parse(post["published"].asString)
        val slug = post["title"].asString.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "-").trim('-')
        return "%s%04d/%02d/%s.html".format(blog["blog"].asJsonObject["url"].asString, published.year, published.monthValue, slug)
    }

    private fun millis(date: String): Long = OffsetDateTime.parse(date).toInstant().toEpochMilli()

    private fun rfc822(millis: Long): String {
        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(millis))
    }

    private fun escape(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")

    private fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate { pair ->
            val i = pair.indexOf('=')
            if (i < 0) decode(pair) to "" else decode(pair.substring(0, i)) to decode(pair.substring(i + 1))
        }

    private fun send(exchange: HttpExchange, code: Int, contentType: String, body: String) {
        val bytes = body.toByteArray(StandardCharsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val DATA = "localserver/data/"
        private const val TRUST_PASSWORD = "localserver"

        // A PKCS12 trust store holding only this server's certificate, written once a run.
        private val trustStoreFile: File by lazy {
            val tls = readData("tls.json")
            val store = KeyStore.getInstance("PKCS12")
            store.load(ByteArrayInputStream(Base64.getDecoder().decode(tls["pkcs12"].asString)), tls["password"].asString.toCharArray())
            val trustStore = KeyStore.getInstance("PKCS12")
            trustStore.load(null, null)
            trustStore.setCertificateEntry("localserver", store.getCertificate(store.aliases().nextElement()))
            File.createTempFile("localserver-trust", ".p12").also { file ->
                file.deleteOnExit()
                file.outputStream().use { trustStore.store(it, TRUST_PASSWORD.toCharArray()) }
            }
        }

        /** Starts both listeners on 127.0.0.1; port 0 picks a free port. */
        @JvmStatic
        @JvmOverloads
        fun start(httpPort: Int = 0, httpsPort: Int = 0): LocalContentServer = LocalContentServer(httpPort, httpsPort)

        /** Runs the server until the process ends: `[httpPort [httpsPort]]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.getOrNull(0)?.toInt() ?: 0, args.getOrNull(1)?.toInt() ?: 0)
            println("LocalContentServer on ${server.httpBase} and ${server.httpsBase}")
        }

        private fun readData(name: String): JsonObject {
            val stream = LocalContentServer::class.java.classLoader!!.getResourceAsStream(DATA + name)
                ?: throw IllegalStateException("Missing resource $DATA$name")
            return stream.reader(StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        }

        // The server's key and self-signed certificate (CN and SAN 127.0.0.1), kept in tls.json
        // as a base64 PKCS12 store; the same store serves as the trust store of the clients. The
        // JDK's own TLS provider is named, so that a Conscrypt provider installed by Robolectric
        // doesn't take its place.
        private fun loadSslContext(): SSLContext {
            val tls = readData("tls.json")
            val password = tls["password"].asString.toCharArray()
            val store = KeyStore.getInstance("PKCS12")
            store.load(ByteArrayInputStream(Base64.getDecoder().decode(tls["pkcs12"].asString)), password)
            val trustStore = KeyStore.getInstance(KeyStore.getDefaultType())
            trustStore.load(null, null)
            trustStore.setCertificateEntry("localserver", store.getCertificate(store.aliases().nextElement()))
            val keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE")
            keys.init(store, password)
            val trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE")
            trust.init(trustStore)
            val context = SSLContext.getInstance("TLS", "SunJSSE")
            context.init(keys.keyManagers, trust.trustManagers, null)
            return context
        }
    }
}
