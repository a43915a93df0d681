/*
 * Turns incoming Firebase Cloud Messaging data payloads into notifications, local data updates, or
 * both. onMessageReceived passes any non-empty data map to handleMessageData. That method reads
 * the common fields and branches on "action". Depending on the branch it picks the Intent the
 * notification will open, stores content through the RepositoryProvider repositories or edits
 * AppPreferences, and decides whether to notify at once, later, or not at all. buildNotification
 * wraps the Intent in a PendingIntent and a NotificationCompat builder. With an image URL, Glide
 * loads the bitmap and BigPictureTarget posts the notification once it arrives; without one,
 * postNotification is called directly.
 */
package com.drabenor.apps.pelisvideosplus.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SagaDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SplashScreenActivity
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.contentTypeLabel
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils.decrypt
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils.encrypt
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.putInt
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.utilities.randomInRange
import com.drabenor.apps.pelisvideosplus.utilities.simplifyTitle
import app.model.AppPreferences
import app.model.ChapterJsonBlogger
import app.model.ContentEncryptedBlogger
import app.model.ContentJsonBlogger
import app.model.Content
import app.model.Movie
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PelisPlusFirebaseMessaging : FirebaseMessagingService() {
    companion object {
        /**
         * Log tag shared by every Log.d call in this service.
         */
        private const val TAG = "MyFirebaseMsgService"
    }

    /**
     * Messages with an empty data map are only logged and produce no notification or update here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: ${remoteMessage.data}")
            handleMessageData(remoteMessage.data)
        }
    }

    /**
     * The refreshed token is only written to the log; nothing here stores it or sends it anywhere.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
    }

    /**
     * Starts from defaults: open SplashScreenActivity, use a random notification id, and show a
     * notification. The action branches then overwrite these. getValue throws
     * NoSuchElementException for a missing key, so every payload must carry image, messageBody,
     * messageTitle, summaryText, action and typeContent, even silent actions that never show them.
     * An unknown action value keeps all defaults and shows a notification that opens the splash
     * screen.
     */
    private fun handleMessageData(data: Map<String, String>) {
        var intent = Intent(this, SplashScreenActivity::class.java)
        // The random id keeps separate generic messages from replacing each other. Actions that
        // target one piece of content replace it with an id derived from contentId, so repeated
        // messages for that content replace the earlier notification.
        var notificationId = randomInRange(100, 9000)
        val image = data.getValue("image")
        val messageBody = data.getValue("messageBody")
        val messageTitle = data.getValue("messageTitle")
        val summaryText = data.getValue("summaryText")
        val action = data.getValue("action")
        val typeContent = data.getValue("typeContent")
        // Actions 4, 7, 8 and 9 clear this flag: they either notify from their own coroutine or
        // stay silent.
        var showNotification = true

        when (action) {
            "1" -> {
                // Only typeContent "1" (movie) and "5" (chapters) store anything. Any other value
                // keeps the splash intent but still notifies and sets the ad counter.
                val dataToSave = data.getValue("dataToSave")
                if (typeContent == "1") {
                    // The payload may arrive wrapped. When contentId is non-empty, the wrapper's
                    // data field is decrypted and parsed; otherwise dataToSave itself is parsed as
                    // a plain ContentJsonBlogger.
                    val base64EncryptedBlogger =
                        Gson().fromJson(dataToSave, ContentEncryptedBlogger::class.java)
                    val contentJsonBlogger: ContentJsonBlogger

                    if (base64EncryptedBlogger.contentId.isNotEmpty()) {
                        val encryptedData = decrypt(
                            "DECRYPTION_KEY_PLACEHOLDER", base64EncryptedBlogger.data
                        )
                        contentJsonBlogger =
                            Gson().fromJson(encryptedData, ContentJsonBlogger::class.java)
                    } else {
                        contentJsonBlogger =
                            Gson().fromJson(dataToSave, ContentJsonBlogger::class.java)
                    }

                    // An empty sagaDe becomes "0" so the toLong call below does not throw on an
                    // empty string. id and sagaDe must otherwise be numeric or a
                    // NumberFormatException ends the handler.
                    if (contentJsonBlogger.sagaDe.isEmpty()) {
                        contentJsonBlogger.sagaDe = "0"
                    }

                    // The title is lowercased with the default locale before simplifyTitle. For
                    // the video, videoSourceURLs is preferred and videoUrl is used only when it is
                    // empty. The chosen value is encrypted before it goes into the Movie.
                    val movieNew = Movie(
                        id = contentJsonBlogger.id.toLong(),
                        sagaId = contentJsonBlogger.sagaDe.toLong(),
                        title = contentJsonBlogger.title,
                        originalTitle = contentJsonBlogger.originalTitle,
                        standardTitle = simplifyTitle(contentJsonBlogger.title.lowercase(Locale.getDefault())),
                        synopsis = contentJsonBlogger.synopsis,
                        publicationDate = contentJsonBlogger.publicationDate,
                        releaseDate = contentJsonBlogger.releaseDate,
                        durationReleaseDate = contentJsonBlogger.durationReleaseDate,
                        expirationDate = contentJsonBlogger.expirationDate,
                        poster = contentJsonBlogger.poster,
                        cover = contentJsonBlogger.cover,
                        videoUrl = encrypt(
                            "YOUR_AES_PASSWORD",
                            contentJsonBlogger.videoSourceURLs.ifEmpty { contentJsonBlogger.videoUrl }
                        ),
                        downloadLink = contentJsonBlogger.downloadLink,
                        producer = contentJsonBlogger.producer,
                        trailers = contentJsonBlogger.trailers,
                        genres = contentJsonBlogger.genres,
                        typeContent = contentJsonBlogger.typeContent,
                        cast = contentJsonBlogger.cast,
                        runningTime = contentJsonBlogger.runningTime,
                        extraData = contentJsonBlogger.extraData
                    )
                    // Builds the summary row. " (Saga)" is stripped from the title, so "Matrix
                    // (Saga)" becomes "Matrix". The label is "Saga" whenever genres mention Saga,
                    // otherwise contentTypeLabel of the type.
                    val contentObject =
                        Content(
                            contentJsonBlogger.id.toLong(),
                            contentJsonBlogger.title.replace(" (Saga)", ""),
                            if (contentJsonBlogger.genres.contains("Saga")) "Saga" else contentTypeLabel(
                                contentJsonBlogger.typeContent
                            ),
                            contentJsonBlogger.cover,
                            contentJsonBlogger.expirationNewChapter,
                            contentJsonBlogger.durationReleaseDate,
                            contentJsonBlogger.expirationDate,
                            contentJsonBlogger.publicationDate
                        )
                    // Guarda la pelicula y su contenido
                    RepositoryProvider.getFavoriteRepository().saveMovie(movieNew)
                    RepositoryProvider.getFavoriteRepository().saveContent(contentObject)

                    // The detail screen gets the whole Movie serialized as JSON under "movie", not
                    // just an id. goSplashScreen is set in every content-opening branch.
                    intent = Intent(this, MovieDetailActivity::class.java)
                    intent.putExtra("goSplashScreen", true)
                    intent.putExtra("movie", Gson().toJson(movieNew))
                } else if (typeContent == "5") {
                    // contentId must be numeric for toLong and at least six characters long for
                    // substring. For example, "9876543210" gives content id 9876543210 and
                    // notification id 987654.
                    val contentId = data.getValue("contentId").toLong()
                    notificationId = data.getValue("contentId").substring(0, 6).toInt()
                    // The chapters arrive as a JSON array and are saved under the parsed contentId
                    // before the series screen is targeted.
                    val chapters =
                        Gson().fromJson(dataToSave, Array<ChapterJsonBlogger>::class.java)
                    // Guarda los capitulos recibidos
                    (RepositoryProvider.getSubscriptionRepository())
                        .saveNewChapters(contentId, chapters)

                    intent = Intent(this, SerieDetailActivity::class.java)
                    intent.putExtra("goSplashScreen", true)
                    intent.putExtra("contentId", contentId)
                }
                // Sets the counterShowAppOpenAd preference to 1 for every action "1" message,
                // whatever typeContent was.
                this@PelisPlusFirebaseMessaging.putInt("counterShowAppOpenAd", 1)
            }

            "2" -> {
                // typeContent 1 opens a movie, 2 and 3 a series, and 4 a saga. Any other value
                // keeps the splash intent, which still receives the contentId and goSplashScreen
                // extras below.
                when (typeContent) {
                    "1" -> intent = Intent(this, MovieDetailActivity::class.java)
                    "2" -> intent = Intent(this, SerieDetailActivity::class.java)
                    "3" -> intent = Intent(this, SerieDetailActivity::class.java)
                    "4" -> intent = Intent(this, SagaDetailActivity::class.java)
                }
                val contentId = data.getValue("contentId").toLong()
                // Same six-character rule as for action "1", so this id is shared with chapter
                // updates for the same content.
                notificationId = data.getValue("contentId").substring(0, 6).toInt()
                intent.putExtra("contentId", contentId)
                intent.putExtra("goSplashScreen", true)
            }

            "3" -> {
                val deeplink = data.getValue("deeplink")
                val uri = Uri.parse(deeplink)
                // Opens the deeplink with ACTION_VIEW, so whichever app handles that URI is
                // started from the notification.
                intent = Intent(Intent.ACTION_VIEW, uri)
            }

            "4" -> {
                // Defers the notification until an availability check on the IO dispatcher
                // succeeds. It then uses the default splash intent and random id, since this
                // branch changes neither.
                showNotification = false
                val contentUrl = data.getValue("contentUrl")
                // Solo notifica si el contenido esta disponible
                CoroutineScope(Dispatchers.IO).launch {
                    val isCorrectQuery = queryAvailability(contentUrl, typeContent)
                    if (isCorrectQuery) buildNotification(
                        messageTitle, messageBody, summaryText, image, intent, notificationId
                    )
                }
            }

            "5" -> {
                // Repeats the parsing of action "1" but only caches the movie, with no Content row
                // and no new intent. showNotification stays true, so a notification opening the
                // splash screen is still shown.
                val dataToSave = data.getValue("dataToSave")
                if (typeContent == "1") {
                    val base64EncryptedBlogger =
                        Gson().fromJson(dataToSave, ContentEncryptedBlogger::class.java)
                    val contentJsonBlogger: ContentJsonBlogger

                    if (base64EncryptedBlogger.contentId.isNotEmpty()) {
                        val encryptedData = decrypt(
                            "DECRYPTION_KEY_PLACEHOLDER", base64EncryptedBlogger.data
                        )
                        contentJsonBlogger =
                            Gson().fromJson(encryptedData, ContentJsonBlogger::class.java)
                    } else {
                        contentJsonBlogger =
                            Gson().fromJson(dataToSave, ContentJsonBlogger::class.java)
                    }

                    if (contentJsonBlogger.sagaDe.isEmpty()) {
                        contentJsonBlogger.sagaDe = "0"
                    }

                    val movieNew = Movie(
                        id = contentJsonBlogger.id.toLong(),
                        sagaId = contentJsonBlogger.sagaDe.toLong(),
                        title = contentJsonBlogger.title,
                        originalTitle = contentJsonBlogger.originalTitle,
                        standardTitle = simplifyTitle(contentJsonBlogger.title.lowercase(Locale.getDefault())),
                        synopsis = contentJsonBlogger.synopsis,
                        publicationDate = contentJsonBlogger.publicationDate,
                        releaseDate = contentJsonBlogger.releaseDate,
                        durationReleaseDate = contentJsonBlogger.durationReleaseDate,
                        expirationDate = contentJsonBlogger.expirationDate,
                        poster = contentJsonBlogger.poster,
                        cover = contentJsonBlogger.cover,
                        videoUrl = encrypt(
                            "YOUR_AES_PASSWORD",
                            contentJsonBlogger.videoSourceURLs.ifEmpty { contentJsonBlogger.videoUrl }
                        ),
                        downloadLink = contentJsonBlogger.downloadLink,
                        producer = contentJsonBlogger.producer,
                        trailers = contentJsonBlogger.trailers,
                        genres = contentJsonBlogger.genres,
                        typeContent = contentJsonBlogger.typeContent,
                        cast = contentJsonBlogger.cast,
                        runningTime = contentJsonBlogger.runningTime,
                        extraData = contentJsonBlogger.extraData
                    )
                    // Guarda la pelicula en cache
                    RepositoryProvider.getFavoriteRepository().cacheMovie(movieNew)
                }
            }

            "7" -> {
                // Silent action: resets timeRequestLogin to 0 through a read-modify-write of the
                // stored AppPreferences object.
                showNotification = false
                val objetoTmp = getObject(AppPreferences::class.java)
                objetoTmp.timeRequestLogin = 0
                putObject(objetoTmp)
            }

            "8" -> {
                showNotification = false
                // Silent at first. Each value the availability flow emits builds a notification on
                // the main thread, and all of them reuse the same notificationId, so each one
                // replaces the previous.
                CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
                    RepositoryProvider.getFavoriteRepository().observeAvailability().collect {
                        buildNotification(
                            messageTitle, messageBody, summaryText, image, intent, notificationId
                        )
                    }
                }
            }

            "9" -> {
                showNotification = false
                // Silent action: stores the "metadatas" value as versionDatabaseComingSoon in
                // AppPreferences, using the same read-modify-write as action "7".
                val versionOfMetadata = data.getValue("metadatas")
                val objetoTmp = getObject(AppPreferences::class.java)
                objetoTmp.versionDatabaseComingSoon = versionOfMetadata
                putObject(objetoTmp)
            }
        }

        // The single immediate notification point, reached by actions 1, 2, 3 and 5 and by unknown
        // action values.
        if (showNotification) {
            buildNotification(messageTitle, messageBody, summaryText, image, intent, notificationId)
        }
    }

    /**
     * Suspending so the repository checks can run inside the IO coroutine started by action "4".
     * It returns the repository's Boolean unchanged.
     */
    private suspend fun queryAvailability(contentUrl: String, typeContent: String): Boolean {
        var isCorrectQuery = false
        // typeContent "1" is checked through checkMovieAvailable and every other value through
        // checkSeriesAvailable.
        if (typeContent != "1") {
            val mainKey = (RepositoryProvider.getSubscriptionRepository())
                .checkSeriesAvailable(contentUrl)
            isCorrectQuery = mainKey
        } else {
            val mainKey = (RepositoryProvider.getSettingsRepository())
                .checkMovieAvailable(contentUrl)
            isCorrectQuery = mainKey
        }
        return isCorrectQuery
    }

    /**
     * Called both synchronously from handleMessageData and from the coroutines of actions 4 and 8.
     * CLEAR_TOP brings an existing instance of the target activity to the front instead of
     * stacking another. A fresh request code keeps PendingIntents that differ only in extras from
     * being treated as the same one. FLAG_IMMUTABLE is required for PendingIntents on API 31 and
     * later.
     */
    private fun buildNotification(
        messageTitle: String,
        messageBody: String,
        summaryText: String,
        image: String,
        intent: Intent,
        notificationId: Int
    ) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
            this,
            randomInRange(1000, 9000),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel id here must match the one postNotification creates. Both read it from the
        // same string resource.
        var notificationBuilder =
            NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.movie_filter)
                .setContentTitle(messageTitle).setContentText(messageBody)
                .setAutoCancel(true).setCategory("social")
                .setSound(defaultSoundUri).setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // The literal "none" means no picture. Otherwise Glide loads the image as a bitmap sized
        // 700x400, and the notification is posted only from BigPictureTarget.onResourceReady,
        // after the bitmap arrives.
        if (image == "none") {
            postNotification(notificationBuilder, notificationId)
        } else {
            Glide.with(this).asBitmap().load(image).apply(RequestOptions().override(700, 400))
                .into(
                    BigPictureTarget(
                        messageTitle, summaryText, notificationBuilder, this, notificationId
                    )
                )
        }
    }

    /**
     * Shared by the direct path and the Glide callback. Notifying with an id that is already
     * showing replaces that notification instead of adding a second one.
     */
    private fun postNotification(
        notificationBuilder: NotificationCompat.Builder, notificationId: Int
    ) {
        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = "Noticias - PelisVideos"
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26. Calling createNotificationChannel again with the same
        // id leaves the existing channel in place, so repeating it on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            channel.setShowBadge(true)
            channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Glide target that finishes the notification once the image is decoded. It keeps the builder,
     * title, summary and id from buildNotification and calls back into the service. It can reach
     * the private postNotification because it is nested in the service class.
     */
    class BigPictureTarget(
        private val messageTitle: String,
        private val summaryText: String,
        private val notificationBuilder: NotificationCompat.Builder,
        private val context: PelisPlusFirebaseMessaging,
        private val notificationId: Int
    ) : CustomTarget<Bitmap>() {
        /**
         * The same bitmap fills both the expanded big-picture area and the large icon.
         * setBigContentTitle and setSummaryText apply only while the notification is expanded.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
                .bigPicture(resource).setBigContentTitle(messageTitle).setSummaryText(summaryText)

            notificationBuilder.setStyle(bigPictureStyle)
            notificationBuilder.setLargeIcon(resource)
            context.postNotification(notificationBuilder, notificationId)
        }

        /**
         * Nothing needs releasing here, because the bitmap is only handed to the notification
         * builder and no view holds it.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }
}
