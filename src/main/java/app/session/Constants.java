/*
 * Holds shared key names, request codes and small status values as static constants. Code that
 * writes and code that reads the same entry, or that compares the same code, then uses one
 * spelling.
 */
package app.session;

public class Constants {
    public static final String accountNumberKey = "accountNumber";
    public static final String latitudeKey = "latitude";
    public static final String longitudeKey = "longitude";
    public static final String addressKey = "address";
    /**
     * Key text mixes snake_case, as in address_detail, with camelCase, as in accountNumber. The
     * string is what gets stored, so renaming a field is harmless but changing its text loses data
     * written under the old key.
     */
    public static final String addressDetailKey = "address_detail";
    public static final String codeKey = "code";
    public static final String provinceKey = "province";
    public static final String cityKey = "city";
    public static final String cityCodeKey = "city_code";
    public static final String areaKey = "area";
    public static final String phoneKey = "phone";
    public static final String nameKey = "name";
    public static final String vehicleTypeKey = "vehicleType";
    public static final String plateNumberKey = "plateNumber";
    public static final String plateNumberCopyKey = "plateNumberCopy";
    public static final String orderNoKey = "orderNo";
    public static final String pictureIdKey = "pictureId";
    public static final String idKey = "id";
    /**
     * Request codes 1001 to 1003 differ from CommonUtils.cropRequestCode (10001), so one
     * onActivityResult can tell these results from a crop result.
     */
    public static final int requestCode1001 = 1001;
    public static final int requestCode1002 = 1002;
    public static final int requestCode1003 = 1003;
    /**
     * typeOne to typeThree are the ints 1 to 3; oneString to fourString hold the same numbers as
     * text, for places that compare strings.
     */
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final String lengthKey = "length";
    public static final String widthKey = "width";
    public static final String personalPushStatusKey = "personalPushStatus";
    public static final String heightKey = "height";
    public static final String bankCardStateKey = "bankCardState";
    public static final String baseUrlKey = "baseUrl";
    public static final String bankCardNameKey = "bankCardName";
    public static final String baseImageUrlKey = "baseImageUrl";
    public static final String carrierStatusKey = "carrierStatus";
    public static final String baseWebUrlKey = "baseWebUrl";
    public static final String evidenceMapKey = "evidenceMap";
    public static final String companyNameKey = "company_name";
    public static final String orderStateKey = "orderState";
    public static final String companyImageKey = "company_image";
    /**
     * The stored text is keyTagsourceState with a lowercase s, unlike the field name, so callers
     * must use this constant rather than retype the key.
     */
    public static final String keyTagSourceStateKey = "keyTagsourceState";
    public static final String signatureKey = "signature";
    public static final String keyAuthorIdStateKey = "keyAuthorIdState";
    public static final String createPlateNumberKey = "create_plate_number";
    public static final String isShowKey = "isShow";
    public static final String skipRegisterKey = "skip_register";
    /**
     * Same text as the private userInfoKey in UserPrefs and as the name of its preferences file.
     */
    public static final String userInfoKey = "userInfo";
    public static final String scanRoadKey = "scan_road";
    public static final String signatureBitmapKey = "signature_bitmap";
    public static final String loginVerifyKey = "login_verify";
    public static final String messageInfoKey = "messageInfo";
    public static final String vehicleLocationKey = "vehicle_location";
    public static final String dispatchNoKey = "dispatchNo";
    public static final String isLaunchedKey = "isLaunched";
    public static final String orderInfoKey = "orderInfo";
    public static final String fragmentValueKey = "fragmentValue";
    public static final String pathInfoKey = "pathInfo";
    /**
     * statusNone to statusThree are 0 to 3, and statusOneCode to statusFourCode are 1 to 4, so
     * statusOne and statusOneCode share the value 1 and cannot be told apart by value.
     */
    public static final int statusNone = 0;
    public static final String goodsInfoKey = "goodsInfo";
    public static final int statusOne = 1;
    public static final String valueKey = "value";
    public static final int statusTwo = 2;
    public static final String dateKey = "date";
    public static final int statusThree = 3;
    /**
     * The text is all lowercase billno, not billNo.
     */
    public static final String billNoKey = "billno";
    /**
     * String constants must be compared with equals, since text read from input or storage is a
     * different object from this literal.
     */
    public static final String oneString = "1";
    public static final String typeKey = "type";
    public static final String twoString = "2";
    public static final String amountKey = "amount";
    public static final String threeString = "3";
    public static final String orderIdKey = "orderId";
    public static final String fourString = "4";
    public static final String routeInfoKey = "routeInfo";
    public static final int statusOneCode = 1;
    public static final String placeKey = "place";
    public static final int statusTwoCode = 2;
    public static final String bankKey = "bank";
    public static final int statusThreeCode = 3;
    public static final String merchantIdKey = "merchantId";
    public static final int statusFourCode = 4;
}
