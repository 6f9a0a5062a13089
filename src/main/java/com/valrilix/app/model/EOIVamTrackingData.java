/*
 * Serializable holder for one tracking event: current action, action id, and a source given either
 * as a list or as a single string. Each constructor fills only one source form and leaves the
 * other null, so readers must check both.
 */
package com.valrilix.app.model;

import java.io.Serializable;

public class EOIVamTrackingData implements Serializable
{

   private static final long serialVersionUID = -3599355417984372661L;
   private String[] actionSourceArr;
   private String actionSource;
   private String curAcn;
   private String actionId;
   
   /**
    * A bare null as the first argument matches both constructors and does not compile; cast it to
    * String[] or String to choose one.
    */
   public EOIVamTrackingData(String[] actionSourceArr, String curAcn, String actionId) {
      this.actionSourceArr = actionSourceArr;
      this.curAcn = curAcn;
      this.actionId = actionId;
   }
   
   public EOIVamTrackingData(String actionSource, String curAcn, String actionId) {
      this.actionSource = actionSource;
      this.curAcn = curAcn;
      this.actionId = actionId;
   }


   public String getActionSource()
   {
      return actionSource;
   }

   public void setActionSource(String actionSource)
   {
      this.actionSource = actionSource;
   }

   public String[] getActionSourceArr()
   {
      return actionSourceArr;
   }
   
   public void setActionSourceArr(String[] actionSourceArr)
   {
      this.actionSourceArr = actionSourceArr;
   }

   public String getCurAcn()
   {
      return curAcn;
   }

   public void setCurAcn(String curAcn)
   {
      this.curAcn = curAcn;
   }

   public String getActionId()
   {
      return actionId;
   }

   public void setActionId(String actionId)
   {
      this.actionId = actionId;
   }
   

}
