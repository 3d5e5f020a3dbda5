// One short example of a caller: signs, then logs in and asks the balance of the user given.
// Run against the built classes: java -cp target/classes:$(cat target/cp) example/Example.java agent1
import abs22.abs22.Helper.ApiRequestFactory;
import abs22.abs22.Services.BalanceService;
import abs22.abs22.Services.GcmApiController;
import abs22.abs22.Services.LoginService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Signs once, then sends two calls that both carry the same signature.
 */
public class Example {

    /**
     * Needs one argument, the user name; with none, args[0] throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        String u = args[0];

        // Sign the calls
        String d = GcmApiController.getD();
        // d is read once and reused for both calls, so each carries the same date its signature v
        // was made from.
        String v = GcmApiController.getV(d);

        print(ApiRequestFactory.createService(LoginService.class).onLogin("login", u, v, "1", "1", d));
        // The token and b are passed as empty strings; Retrofit still sends empty values such as
        // t= and drops only nulls.
        print(ApiRequestFactory.createService(BalanceService.class).onSearchBalance("balance", u, v, "", "", "1", d));
    }

    static void print(Call<ResponseBody> call) throws Exception {
        Response<ResponseBody> response = call.execute();
        // A non-2xx answer leaves body() null, so the error body is printed instead; string()
        // reads it whole and closes it.
        ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
        System.out.println(response.code() + "\n" + body.string());
    }
}
