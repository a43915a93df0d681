package app.scrapers

import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RemoteApi {
    /**
     * Retrieves HTML content from a remote URL.
     *
     * @param url The URL of the webpage to fetch.
     * @return An Observable that emits the HTML content as a String.
     */
    @GET
    fun fetchPageSimple(@Url url: String, @Header("User-Agent") userAgent: String): Observable<String>

    /**
     * Fetch the HTML content of a page
     *
     * @param url The URL of the page to scrape.
     * @return The HTML content of the page.
     */
    @GET
    fun fetchPage(@Url url: String): Observable<String>

    /**
     * Fetches HTML content from a given URL.
     * @param url The URL address to fetch.
     * @return Observable<String> containing the HTML content.
     */
    @GET
    fun fetchPageWithAgent(@Url url: String, @Header("User-Agent") usename: String): Observable<String>


    /**
     * Posts to a page and returns its JSON response.
     *
     * @param url The URL of the page.
     * @return The JSON response of the page.
     */
    @POST
    fun postPage(@Url url: String, @Header("User-Agent") usename: String): Observable<JsonObject>


    /**
     * Fetches HTML content from a given URL.
     * @parameters [url] - The URL address to fetch.
     * @parameters [USER_AGENT] - The user agent to use for the request.
     * @return Observable<String> containing the HTML content.
     */
    @GET
    fun fetchRawPage(@Url url: String, @retrofit2.http.Header("User-Agent") USER_AGENT: String): Observable<String>


    /**
     * Fetches the HTML content of a page.
     * @param url The URL of the page to scrape.
     * @return The HTML content of the page.
     */
    @GET
    fun fetchMobileHtml(
        @Url url: String,
        @Header("User-Agent") userAgent: String
    ): Observable<String>

    /**
     * Fetches the raw content of a page.
     *
     * @param url The URL to fetch.
     * @param userAgent The user-agent string to use in the request.
     * @return A `Call<ResponseBody>` object to run the request and handle the raw response body.
     */
    @GET
    fun fetchRawResponse(@Url url: String, @Header("User-Agent") userAgent: String): Call<ResponseBody>

    /**
     * Fetches page content using a generic HTTP GET request.
     *
     * @param url The target URL to fetch.
     * @param userAgent The user-agent string to use in the request.
     * @return A `Observable<String>` representing a reactive stream with the HTML content.
     */
    @GET
    fun fetchPageLowerAgent(
        @Url url: String,
        @Header("User-agent") userAgent: String
    ): Observable<String>

    @GET
    fun fetchPageHeaders(@Url url: String, @Header("User-Agent") userAgent: String): Observable<String>


    /**
     * Performs a POST request to validate a license key.
     *
     * @param keyData A map containing key-value pairs to be sent in the request body.
     * @param USER_AGENT The user agent string of the request.
     * @return An Observable containing a JsonObject with the server's response.
     */
    @POST("https://functions.example/app/validateKey")
    fun validateLicenseKey(@Body keyData:HashMap<String, Any>, @Header("User-Agent")USER_AGENT:String): Observable<JsonObject>

    /**
     * Performs a POST request to validate a license key.
     *
     * @param keyData A map containing key-value pairs to be sent in the request body.
     * @param USER_AGENT The user agent string of the request.
     * @return An Observable containing a JsonObject with the server's response.
     */
    @POST("https://functions.example/app/validateKey")
    fun validateKey(
        @Body keyData: java.util.HashMap<String, Any>,
        @Header("User-Agent") USER_AGENT: String
    ): Observable<JsonObject>


    /**
     * Retrieves a single post of a blog.
     * This function fetches a blog post by its unique ID and the ID of the blog it belongs to.
     *
     * @param blogId The unique identifier of the blog from which the post is retrieved.
     * @param postId The unique identifier of the blog post to retrieve.
     * @return An RxJava Observable emitting a JsonObject containing the blog post details.
     */
    @GET("{blogId}/posts/{postId}/")
    fun getBlogPost(
        @Path("blogId") blogId: String,
        @Path("postId") postId: String,
        @Query("key") apiKey: String
    ): Observable<JsonObject>

    /**
     * Fetches movies similar to a given movie based on its ID.
     * This function queries the movie database API using a movie's TMDB ID.
     *
     * @param movieId The unique identifier of the movie for which to find similar movies.
     * @param apiKey The API key required to authenticate requests to the movie database service.
     * @param language The language in which to fetch the movie details. Defaults to Spanish ("es").
     * @return An RxJava Observable emitting a JsonObject containing a list of similar movies.
     */
    @GET("https://api.themoviedb.org/3/movie/{movie_id}/similar")
    fun getSimilarMovies(
        @Path("movie_id") movieId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String = "es"
    ): Observable<JsonObject>


    /**
     * Fetches serie credits  from TMDB API.
     *
     * @param tvId Int id the TMBD serie
     * @param tmbdKey TMDb API key to be used for authentication.
     *
     * @return [Observable] returning the JSON of the serie credits.
     */

    @GET("https://api.themoviedb.org/3/tv/{tv_id}/credits")
    fun getSerieCreditsTMDB(
        @Path("tv_id") tvId: Int,
        @Query("api_key") tmbdKey: String,
        @Query("language") language: String="es"
    ): Observable<JsonObject>

    /**
     * Fetches movie credits  from TMDB API.
     *
     * @param movieId Int id the TMBD movie
     * @param tmbdKey TMDb API key to be used for authentication.
     *
     * @return [Observable] returning the JSON of the movie credits.
     */
    @GET("https://api.themoviedb.org/3/movie/{movieId}/credits")
    fun getMovieCreditsTMDB(
        @Path("movieId") movieId: Int,
        @Query("api_key") tmbdKey: String,
        @Query("language") language: String="es"
    ): Observable<JsonObject>

    /**
     * Fetches people details from TMDB API.
     *
     * @param personId Int id the TMBD person
     * @param tmbdKey TMDb API key to be used for authentication.
     *
     * @return [Observable] returning the JSON of the person data.
     */
    @GET("https://api.themoviedb.org/3/person/{personId}")
    fun getDetailsPeopleTMDB(
        @Path("personId") personId: Int,
        @Query("api_key") tmbdKey: String,
        @Query("language") language: String="es"
    ): Observable<JsonObject>

    /**
     * Fetches the next page of posts with the given labels.
     * @param blogId The unique identifier of the blog to fetch posts from.
     * @param labels A comma-separated list of labels to filter posts by.
     * @param pageToken The token returned by a previous request to fetch the next page of results.
     * @param postStatus The status of the posts to retrieve.
     * @param apiKey The API key.
     * @param maxResults The maximum number of results to return per page. Defaults to 500.
     * @return An Observable emitting the JsonObject containing the consulted posts.
     */
    @GET("{blogId}/posts/")
    fun consultPostsByLabesNextPage(
        @Path("blogId") blogId: String,
        @Query("labels") labels: String,
        @Query("pageToken") pageToken: String,
        @Query("status") postStatus: String,
        @Query("key") apiKey: String,
        @Query("maxResults") maxResults: Int = 500
    ): Observable<JsonObject>

    /**
     * Fetches the posts with the given labels, starting at a date.
     * @param blogId The unique identifier of the blog to search posts in.
     * @param labels A comma-separated list of labels to filter posts by.
     * @param postStatus The status of the posts to retrieve.
     * @param apiKey The API key.
     * @param maxResults The maximum number of results to return per page. Defaults to 50.
     * @param orderBy The order in which the results are returned. Defaults to "UPDATED".
     * @param startDate The start date of the query.
     * @return An Observable emitting the JsonObject containing the consulted posts.
     */
    @GET("{blogId}/posts/")
    fun consultPostsByLabesWithStartDate(
        @Path("blogId") blogId: String,
        @Query("status") postStatus: String,
        @Query("labels") labels: String,
        @Query("startDate") startDate: String,
        @Query("key") apiKey: String,
        @Query("maxResults") maxResults: Int = 50,
        @Query("orderBy") orderBy: String = "UPDATED"
    ): Observable<JsonObject>


    /**
     * Fetches the posts with the given labels.
     * @param blogId The unique identifier of the blog to search posts in.
     * @param labels A comma-separated list of labels to filter posts by.
     * @param postStatus The status of the posts to retrieve.
     * @param apiKey The API key.
     * @param maxResults The maximum number of results to return per page. Defaults to 500.
     * @return An Observable emitting the JsonObject containing the consulted posts.
     */
    @GET("{blogId}/posts/")
    fun consultPostsByLabes(
        @Path("blogId") blogId: String,
        @Query("status") postStatus: String,
        @Query("labels") labels: String,
        @Query("key") apiKey: String,
        @Query("maxResults") maxResults: Int = 500
    ): Observable<JsonObject>

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
    }
}
