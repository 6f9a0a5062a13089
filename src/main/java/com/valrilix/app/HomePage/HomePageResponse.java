package com.valrilix.app.HomePage;

import com.valrilix.app.model.ApiBaseResponse;

/** Answer of the home page sections request, handed as a whole to the home page's listener. */
public class HomePageResponse extends ApiBaseResponse {
}
