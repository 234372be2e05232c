// Stand-in for the ticketing server: a show's seat plan from stubs/plans, on a loopback port.
package ticketserver

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class TicketServer {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl get() = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/shows/") { exchange ->
            val path = exchange.requestURI.path.split("/")
            val plan = File("stubs/plans/${path.getOrNull(2)}.json").takeIf { path.last() == "seat-plan" && it.isFile }?.readBytes()
            exchange.sendResponseHeaders(if (plan == null) 404 else 200, plan?.size?.toLong() ?: -1)
            plan?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
    }

    fun start() = apply { server.start() }
}
