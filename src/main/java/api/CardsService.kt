package api

import com.velsazo.mijnstucommapp.models.user.Cards
import network.NetworkCall
import retrofit2.http.GET

/** The user's student card and library cards (EXPLORER backend). */
interface CardsService {
    @GET("cards")
    fun getCards(): NetworkCall<Cards>
}
