/*
 * Gson mapping of sections under the keys addeoi, requestbrochure and mobileverificationflow. The
 * first two share the ApiAddEoi shape, and each Dependency block can carry buyer mobile and
 * profile id parameters for either of those two keys.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

public class DeMuxCreationModel
{
   @SerializedName("addeoi")
   public ApiAddEoi addEoi;
   
   @SerializedName("requestbrochure")
   public ApiAddEoi requestBrochure;
   
   @SerializedName("mobileverificationflow")
   public ApiMobileVerificationFlow mobileVerificationFlow;
   
   
   public static class Dependency
   {
      @SerializedName("addeoi")
      public ParamsAddEOI paramsAddEOI;
      
      @SerializedName("requestbrochure")
      public ParamsAddEOI paramsRequestBrochure;
      
      public static class ParamsAddEOI
      {
         @SerializedName("buyer_mobile")
         public String buyer_mobile;
         
         @SerializedName("buyer_profileId")
         public String buyer_profileId;
      }
   }
   
   public static class ApiAddEoi
   {
      /**
       * Gson matches keys exactly, so this field binds only to a key spelled Dependancy.
       */
      @SerializedName("Dependancy")
      public Dependency dependency;
   }
   
   public static class ApiMobileVerificationFlow
   {
      @SerializedName("Dependancy")
      public Dependency dependency;
   }
   
}
