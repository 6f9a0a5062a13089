/*
 * Gson response model that pairs the addeoi section, read into an EOIRegistrationResponse, with
 * the mobileverificationflow section. It has the same shape as
 * DeMuxEOIRBRegistrationAndVerification and differs only in the first key; a missing key leaves
 * its field null.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

public class DeMuxEOIRegistrationAndVerification extends ResponseMetadata
{
   private static final long serialVersionUID = 1110494833270451702L;
   
   @SerializedName("addeoi")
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
      // Prints both sections through their own toString methods, with line breaks and tabs for log
      // output.
      return "DeMuxEOIRegistrationAndVerification\n [\n\teoiRegistrationResponse=" + eoiRegistrationResponse + ", \n\tbwfVerificationResponse=" + bwfVerificationResponse + "\n]";
   }
}
