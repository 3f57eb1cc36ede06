/* The stand-in server's paths for one part of the app (see StandInServer). */
package standin;

final class CloudApi {

    private CloudApi() {
    }

    static void install(StandInServer server) {
    }
}
