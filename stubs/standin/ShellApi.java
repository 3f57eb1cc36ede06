/* The stand-in server's paths for one part of the app (see StandInServer). */
package standin;

final class ShellApi {

    private ShellApi() {
    }

    static void install(StandInServer server) {
    }
}
