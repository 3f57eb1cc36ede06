/* The stand-in server's paths for one part of the app (see StandInServer). */
package standin;

final class ShopApi {

    private ShopApi() {
    }

    static void install(StandInServer server) {
    }
}
