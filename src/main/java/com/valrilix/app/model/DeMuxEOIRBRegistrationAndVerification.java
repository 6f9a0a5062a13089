/*
 * Gson response model that pairs the requestbrochure section, read into an
 * EOIRegistrationResponse, with the mobileverificationflow section, on top of the ResponseMetadata
 * fields. Either field stays null when its key is absent.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

public class DeMuxEOIRBRegistrationAndVerification extends ResponseMetadata
{
   private static final long serialVersionUID = -2484456831771685048L;
   
   /**
    * The brochure reply reuses the registration model, so its getter and setter keep the
    * eoiRegistration names.
    */
   @SerializedName("requestbrochure")
   private EOIRegistrationResponse eoiRegistrationResponse;
   
   @SerializedName("mobileverificationflow")
   private EOIVerificationDataResponseModel bwfVerificationResponse;
   
   public EOIRegistrationResponse getEoiRegistrationResponse()
   {
      return eoiRegistrationResponse;
   }
   public void setEoiRegistrationResponse(EOIRegistrationResponse eoiRegistrationResponse)
   {
      this.eoiRegistrationResponse = eoiRegistrationResponse;
   }
   public EOIVerificationDataResponseModel getBwfVerificationResponse()
   {
      return bwfVerificationResponse;
   }
   public void setBwfVerificationResponse(EOIVerificationDataResponseModel bwfVerificationResponse)
   {
      this.bwfVerificationResponse = bwfVerificationResponse;
   }
   
   @Override
   public String toString()
   {
      return "DeMuxEOIRegistrationAndVerification\n [\n\teoiRegistrationResponse=" + eoiRegistrationResponse + ", \n\tbwfVerificationResponse=" + bwfVerificationResponse + "\n]";
   }
}
