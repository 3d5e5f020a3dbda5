/*
 * Builds Retrofit clients for service interfaces, reading the back-end address from a system
 * property on every call, so a changed setting applies to clients made afterwards.
 */
package abs22.abs22.Helper;

import retrofit2.Retrofit;

public class ApiRequestFactory {

    // Create a service against the back end named by the setting abs22.url
    public static <S> S createService(Class<S> service) {
        String address = System.getProperty("abs22.url", "http://127.0.0.1:8080/");
        // Retrofit rejects an address that does not end in "/"; no converter is added, so service
        // methods can only use Retrofit's built-in types such as ResponseBody.
        return new Retrofit.Builder().baseUrl(address).build().create(service);
    }
}
