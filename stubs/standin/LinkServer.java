/* The stand-in for the long-link server (see StandInServer); netty. */
package standin;

final class LinkServer {

    private LinkServer() {
    }

    static void install(StandInServer server) {
    }
}
