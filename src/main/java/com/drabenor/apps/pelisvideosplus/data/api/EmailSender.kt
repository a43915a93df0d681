/*
 * Sends a plain-text feedback email over SMTP with SSL and reports the outcome through LiveData.
 * The session is built once per instance from the properties and an authenticator that returns the
 * fixed sender credentials, and every sendMail call reuses it. The message goes from the sender
 * address to that same address. Sending runs on the IO dispatcher, so callers get no return value
 * and must observe the passed LiveData instead.
 */
package com.drabenor.apps.pelisvideosplus.data.api

import androidx.lifecycle.MutableLiveData

import java.util.Properties

import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmailSender {

    private val senderAddress = "feedback@mailer.example"
    private val password = "YOUR_SMTP_PASSWORD"

    /**
     * System properties override the host and port when they are set; otherwise port 465 is used
     * for both the SSL socket factory and the SMTP port.
     */
    private val port = System.getProperty("mail.smtp.port", "465")

    private val properties = Properties().apply {
        put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"))
        put("mail.smtp.socketFactory.port", port)
        put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory")
        put("mail.smtp.auth", "true")
        put("mail.smtp.port", port)
    }

    private val session: Session = Session.getInstance(properties, object : Authenticator() {

        override fun getPasswordAuthentication(): PasswordAuthentication {
            return PasswordAuthentication(senderAddress, password)
        }
    })

    fun sendMail(subject: String, message: String, success: MutableLiveData<Boolean>) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                try {
                    val mimeMessage = MimeMessage(session).apply {
                        setFrom(InternetAddress(senderAddress))
                        setRecipients(
                            Message.RecipientType.TO,
                            InternetAddress.parse(senderAddress)
                        )
                        setSubject(subject)
                        setText(message)
                        setHeader("X-Priority", "1")
                    }
                    // Transport.send blocks this IO thread until the server accepts or rejects the
                    // message. Any Exception, including a bad address, lands in a catch and posts
                    // false, so each call posts one value.
                    Transport.send(mimeMessage)
                    success.postValue(true)
                } catch (e: MessagingException) {
                    success.postValue(false)
                } catch (e: Exception) {
                    success.postValue(false)
                }
            }
        }
    }
}
