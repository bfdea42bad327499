/*
 * Runs a local HttpServer and sends one fixed batch through a TransportBackend, to check the JSON
 * encoding, the request headers and the HttpResponse built from each reply. The handler records
 * each request's headers and gunzipped body, calls reply, which a test sets before sending, and
 * then closes the exchange. send wraps the URL, batch and optional API key in a Holder and posts
 * it through DispatchAdapter role 0.
 */
package transport

import app.dispatch.DispatchAdapter
import cct.HttpResponse
import cct.TransportBackend
import cctmodel.BatchedRequest
import cctmodel.BatchedRequest.LogEvent
import cctmodel.BatchedRequest.LogRequest
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import encodingerror.EncodingException
import java.net.*
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import json.ObjectEncoder
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.Holder

@RunWith(RobolectricTestRunner::class)
class TransportUploadTest {
    /**
     * Port 0 lets the system choose a free port, which url reads back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val headers = ArrayList<Headers>()
    private val bodies = ArrayList<String>()
    private var reply: (HttpExchange) -> Unit = {}
    /**
     * The second event leaves code and extension null and the offset at 0, so the expected JSON
     * shows which fields are left out.
     */
    private val batch = BatchedRequest(listOf(LogRequest(1000, 2000, "src",
        listOf(LogEvent(3000, 7, 4000, byteArrayOf(1, 2), 3600), LogEvent(3001, null, 4001, null, 0)))))

    init {
        server.createContext("/") { ex ->
            headers.add(ex.requestHeaders)
            // The handler reads every request body as gzip.
            bodies.add(GZIPInputStream(ex.requestBody).reader().readText())
            reply(ex)
            // Closing ends the exchange even when reply wrote nothing.
            ex.close()
        }
        server.start()
    }

    @After fun stop() = server.stop(0)

    private fun url(path: String) = URL("http://127.0.0.1:${server.address.port}$path")

    private fun send(key: String? = null, url: URL = url("/log"), backend: TransportBackend = TransportBackend(5000)) =
        DispatchAdapter(0, backend).sendRequest(Holder(url, batch, key))

    @Test fun postsGzippedJsonAndReadsTheWaitTime() {
        reply = { ex ->
            ex.responseHeaders.add("Content-Encoding", "gzip")
            ex.sendResponseHeaders(200, 0)
            GZIPOutputStream(ex.responseBody).use { it.write("{\"nextRequestWaitMillis\":\"5000\"}".toByteArray()) }
        }
        // The reply is gzipped JSON whose nextRequestWaitMillis string "5000" becomes the third
        // field; the same reply is used with and without a key.
        assertEquals(HttpResponse(200, null, 5000), send("k"))
        assertEquals(HttpResponse(200, null, 5000), send())
        // Null eventCode and sourceExtension are left out, while a zero timezoneOffsetSeconds is
        // still written; bytes 1, 2 are sent as the Base64 text AQI=.
        assertEquals("{\"logRequest\":[{\"requestTimeMs\":1000,\"requestUptimeMs\":2000,\"logSourceName\":\"src\",\"logEvent\":[" +
            "{\"eventTimeMs\":3000,\"eventCode\":7,\"eventUptimeMs\":4000,\"sourceExtension\":\"AQI=\",\"timezoneOffsetSeconds\":3600}," +
            "{\"eventTimeMs\":3001,\"eventUptimeMs\":4001,\"timezoneOffsetSeconds\":0}]}]}", bodies[0])
        assertEquals(listOf("gzip", "application/json", "gzip", "datatransport/3.1.9 android/", "k"),
            listOf("Content-Encoding", "Content-Type", "Accept-Encoding", "User-Agent", "X-Goog-Api-Key").map { headers[0].getFirst(it) })
        // Without a key, the second request carries no API key header.
        assertNull(headers[1].getFirst("X-Goog-Api-Key"))
    }

    @Test fun redirectsGiveTheLocationAndOtherCodesPassThrough() {
        for (code in listOf(301, 302, 307, 303, 503)) {
            reply = { it.responseHeaders.add("Location", url("/x").toString()); it.sendResponseHeaders(code, -1) }
            // 301, 302 and 307 return the Location URL; 303 and 503 return null, and the wait time
            // is 0 when the reply has no body.
            assertEquals(HttpResponse(code, if (code < 303 || code == 307) url("/x") else null, 0), send())
        }
    }

    @Test fun closedPortGives500AndEncoderFailureGives400() {
        // Binding and closing a socket yields a port with nothing listening, and the failed
        // connection is reported as status 500.
        val closed = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        assertEquals(HttpResponse(500, null, 0), send(url = URL("http://127.0.0.1:$closed/log")))
        val failing = TransportBackend(5000)
        // An encoder that throws for LogEvent makes send return 400 before anything reaches the
        // server, so no bodies are recorded.
        failing.encoder.config.objectEncoders[LogEvent::class.java] = ObjectEncoder<Any> { _, _ -> throw EncodingException("no") }
        assertEquals(HttpResponse(400, null, 0), send(backend = failing))
        assertEquals(0, bodies.size)
    }
}
