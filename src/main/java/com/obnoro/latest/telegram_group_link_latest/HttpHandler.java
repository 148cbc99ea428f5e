/*
 * Wraps calls to a SOAP 1.1 web service whose endpoint comes from the linkservice.url system
 * property, or a built-in address when that property is not set. Each public method builds a
 * request named after one remote operation and attaches its arguments as named properties. It
 * sends the request over HTTP with a SOAPAction of the namespace plus the operation name, and
 * returns the response as a string. The methods share only the static endpoint, action prefix and
 * namespace, keep no state between calls and can be called in any order. Every failure becomes the
 * fixed string "Error occured", so callers must compare against that text to detect one.
 */
package com.obnoro.latest.telegram_group_link_latest;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpHandler {

    /**
     * Read once when the class is initialised, so changing the system property later has no effect
     * in this process.
     */
    private static String URL = System.getProperty("linkservice.url", "http://www.linkservice.example/WebService1.asmx");
    private static String SOAP_ACTION = "http://tempuri.org/";
    private static String NAMESPACE = "http://tempuri.org/";

    private static final String TAG = HttpHandler.class.getSimpleName();

    public HttpHandler() {
    }

    /**
     * Calls getData with Id, MaxId and tblName. The property names are the element names sent on
     * the wire, so they must match the operation's parameter names even if the Java parameters are
     * renamed.
     */
    public String makeServiceCall(String Id,int MaxId, String tblName) {

        SoapObject request = new SoapObject(NAMESPACE, "getData");

        PropertyInfo pro1 = new PropertyInfo();
        pro1.setName("Id");
        pro1.setValue(Id);
        pro1.setType(String.class);
        request.addProperty(pro1);

        PropertyInfo pro2 = new PropertyInfo();
        pro2.setName("MaxId");
        pro2.setValue(MaxId);
        pro2.setType(Integer.class);
        request.addProperty(pro2);

        PropertyInfo pro3 = new PropertyInfo();
        pro3.setName("tblName");
        pro3.setValue(tblName);
        pro3.setType(String.class);
        request.addProperty(pro3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet switches ksoap2 to the encoding .NET web services use, with the parameters
        // written in the request's namespace.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // A new transport is made for each call, so no connection object is shared between methods
        // or threads.
        HttpTransportSE transportSE = new HttpTransportSE(URL);

        String reStr = "";
        try {
            // Blocks until the server replies. On Android's main thread the platform throws
            // instead, and that exception also ends up in the catch below.
            transportSE.call(SOAP_ACTION + "getData", envelope);

            // The cast assumes the operation returns one simple value. A structured response
            // raises ClassCastException and a null response fails on toString, and the catch turns
            // both into the error string.
            SoapPrimitive it = (SoapPrimitive) envelope.getResponse();
            reStr = it.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Every method returns this same literal, so a real response with exactly this text
            // cannot be told apart from a failure.
            reStr = "Error occured";
        }

        return reStr;
    }

    //Get_Telegram_Group

    public String get_Group_tele(int GroupId, String LangId,int Limit) {

        // Same request pattern as makeServiceCall, for getData_group_tele with GroupId, LangId and
        // Limit; the int arguments are boxed when stored as property values.
        SoapObject request = new SoapObject(NAMESPACE, "getData_group_tele");

        PropertyInfo pro1 = new PropertyInfo();
        pro1.setName("GroupId");
        pro1.setValue(GroupId);
        pro1.setType(String.class);
        request.addProperty(pro1);

        PropertyInfo pro2 = new PropertyInfo();
        pro2.setName("LangId");
        pro2.setValue(LangId);
        pro2.setType(String.class);
        request.addProperty(pro2);

        PropertyInfo pro3 = new PropertyInfo();
        pro3.setName("Limit");
        pro3.setValue(Limit);
        pro3.setType(Integer.class);
        request.addProperty(pro3);




        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transportSE = new HttpTransportSE(URL);

        String reStr = "";
        try {
            transportSE.call(SOAP_ACTION + "getData_group_tele", envelope);

            SoapPrimitive it = (SoapPrimitive) envelope.getResponse();
            reStr = it.toString();

        } catch (Exception e) {
            e.printStackTrace();
            reStr = "Error occured";
        }

        return reStr;
    }

    /**
     * Single-argument variant for getData_Lastgroup_tele.
     */
    public String get_LastGroup_tele(String CatId) {

        SoapObject request = new SoapObject(NAMESPACE, "getData_Lastgroup_tele");

        PropertyInfo pro1 = new PropertyInfo();
        pro1.setName("CatId");
        pro1.setValue(CatId);
        pro1.setType(String.class);
        request.addProperty(pro1);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transportSE = new HttpTransportSE(URL);

        String reStr = "";
        try {
            transportSE.call(SOAP_ACTION + "getData_Lastgroup_tele", envelope);

            SoapPrimitive it = (SoapPrimitive) envelope.getResponse();
            reStr = it.toString();

        } catch (Exception e) {
            e.printStackTrace();
            reStr = "Error occured";
        }

        return reStr;
    }

 /**
  * Sends five string arguments to insertData_group_tele. The Java parameter Cat_idd goes out under
  * the name CatId, and the method returns whatever the service reports for the insert, or the
  * error text.
  */
 public String insert_Group_tele(String Cat_idd, String GroupName, String GroupLink, String SortId,String LangId) {


        SoapObject request = new SoapObject(NAMESPACE, "insertData_group_tele");

        PropertyInfo pro1 = new PropertyInfo();
        pro1.setName("CatId");
        pro1.setValue(Cat_idd);
        pro1.setType(String.class);
        request.addProperty(pro1);

        PropertyInfo pro2 = new PropertyInfo();
        pro2.setName("GroupName");
        pro2.setValue(GroupName);
        pro2.setType(String.class);
        request.addProperty(pro2);

        PropertyInfo pro3 = new PropertyInfo();
        pro3.setName("GroupLink");
        pro3.setValue(GroupLink);
        pro3.setType(String.class);
        request.addProperty(pro3);

        PropertyInfo pro4 = new PropertyInfo();
        pro4.setName("SortId");
     pro4.setValue(SortId);
     pro4.setType(String.class);
     request.addProperty(pro4);

     PropertyInfo pro5 = new PropertyInfo();
     pro5.setName("LangId");
     pro5.setValue(LangId);
     pro5.setType(String.class);
     request.addProperty(pro5);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transportSE = new HttpTransportSE(URL);

        String reStr = "";
        try {
            transportSE.call(SOAP_ACTION + "insertData_group_tele", envelope);

            SoapPrimitive it = (SoapPrimitive) envelope.getResponse();
            reStr = it.toString();

        } catch (Exception e) {
            e.printStackTrace();
            reStr = "Error occured";
        }

        return reStr;
 }

 /**
  * Fetches one group through getData_group_one_tele by its numeric id.
  */
 public String get_Group_single_tele(int GroupId) {
  SoapObject request = new SoapObject(NAMESPACE, "getData_group_one_tele");
  PropertyInfo pro1 = new PropertyInfo();
  pro1.setName("GroupId");
  pro1.setValue(GroupId);
  pro1.setType(String.class);
  request.addProperty(pro1);
  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
  envelope.dotNet = true;
  envelope.setOutputSoapObject(request);
  HttpTransportSE transportSE = new HttpTransportSE(URL);
  String reStr = "";
  try {
   transportSE.call(SOAP_ACTION + "getData_group_one_tele", envelope);
   SoapPrimitive it = (SoapPrimitive) envelope.getResponse();
   reStr = it.toString();
  } catch (Exception e) {
   e.printStackTrace();
   reStr = "Error occured";
  }
  return reStr;
 }

 /**
  * Sends GroupId and ReworkId to SetReworkedGroup_tele and returns the reply unchanged. Both ids
  * travel as strings, so any number formatting is up to the caller.
  */
 public String IsReworked(String GroupId,String ReworkId) {
  SoapObject request = new SoapObject(NAMESPACE, "SetReworkedGroup_tele");
  PropertyInfo pro1 = new PropertyInfo();
  pro1.setName("GroupId");
  pro1.setValue(GroupId);
  pro1.setType(String.class);
  request.addProperty(pro1);

  PropertyInfo pro2 = new PropertyInfo();
  pro2.setName("ReworkId");
  pro2.setValue(ReworkId);
  pro2.setType(String.class);
  request.addProperty(pro2);
  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
  envelope.dotNet = true;
  envelope.setOutputSoapObject(request);
  HttpTransportSE transportSE = new HttpTransportSE(URL);
  String reStr = "";
  try {
   transportSE.call(SOAP_ACTION + "SetReworkedGroup_tele", envelope);
   SoapPrimitive it = (SoapPrimitive) envelope.getResponse();
   reStr = it.toString();
  } catch (Exception e) {
   e.printStackTrace();
   reStr = "Error occured";
  }
  return reStr;
 }





}
