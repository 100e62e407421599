/*
 * Builds a protocol buffer file descriptor from an embedded serialized descriptor, and exposes six
 * integer-backed enums and one message type, appDetails, which has four required and three
 * optional fields. The outer class's static block must run first, because every enum and the
 * message look up their descriptors by position in that file descriptor. An appDetails instance
 * comes from its Builder (build or buildPartial), from PARSER, which runs the private stream
 * constructor, or is DEFAULT_INSTANCE. Each field's presence is tracked by one bit in bitField0_,
 * and only present fields are written, sized, compared and hashed. String fields hold either a
 * String or a ByteString and convert between the two lazily, caching the result.
 */
package com.calbelia.googleproto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class IamliveCommonClientServerMessage {
  /**
   * Reflection table that maps the appDetails descriptor's fields to the Java accessors. It is
   * filled in the static block and handed out by internalGetFieldAccessorTable in both the message
   * and its Builder.
   */
  private static final GeneratedMessageV3.FieldAccessorTable
    internal_static_com_calbelia_googleproto_appDetails_fieldAccessorTable;
  /**
   * Set once, by the assigner callback, during static initialization. It is not final because it
   * is assigned from inside the anonymous class rather than directly by the static block. Every
   * getDescriptor in this file reads it, so it is non-null only after the static block has run.
   */
  private static Descriptors.FileDescriptor
      descriptor;
  /**
   * Descriptor of appDetails, the first message type in the file. appDetails.getDescriptor,
   * Builder.getDescriptor and Builder.getDescriptorForType all return this same object.
   */
  private static final Descriptors.Descriptor
    internal_static_com_calbelia_googleproto_appDetails_descriptor;
  static {
    // Serialized descriptor of the schema file, split into string pieces joined with +, where each
    // character carries one byte. It is the single source for the descriptors of every enum and of
    // the message. The enum index lookups and the field order of the accessor table below must
    // agree with it.
    String[] descriptorData = {
      "\n*iamlive_common_client_server_message.p" +
      "roto\022\030com.calbelia.googleproto\"\316\001\n\nappDe" +
      "tails\022\020\n\010sAppName\030\001 \002(\t\022\023\n\013sCustomerId\030\002" +
      " \002(\t\022\016\n\006sAppId\030\003 \002(\t\022\022\n\nsAppSecret\030\004 \002(\t" +
      "\022G\n\022eCpassPstnCredType\030\005 \001(\0162+.com.calbe" +
      "lia.googleproto.cpassPstnCredType\022\022\n\nsDe" +
      "vMobNum\030\006 \001(\t\022\030\n\020sDevPstnPassword\030\007 \001(\t*" +
      "\217\001\n\017promotionalType\022\036\n\032E_UNKNOWN_PROMOTI" +
      "ONAL_TYPE\020\000\022 \n\034E_TEXTPLAIN_PROMOTIONAL_T" +
      "YPE\020\001\022\034\n\030E_IMAGE_PROMOTIONAL_TYPE\020\002\022\034\n\030E" +
      "_VIDEO_PROMOTIONAL_TYPE\020\003*i\n\010callType\022\027\n" +
      "\023E_UNKNOWN_CALL_TYPE\020\000\022\017\n\013E_VOICECALL\020\001\022" +
      "\017\n\013E_VIDEOCALL\020\002\022\022\n\016E_LIVELOCATION\020\003\022\016\n\n" +
      "E_PSTNCALL\020\004*S\n\006osType\022\025\n\021E_UNKNOWN_OS_T" +
      "YPE\020\000\022\r\n\tE_ANDROID\020\001\022\t\n\005E_IOS\020\002\022\r\n\tE_IOS" +
      "_DEV\020\003\022\t\n\005E_WEB\020\004*n\n\021cpassPstnCredType\022\"" +
      "\n\036E_UNKNOWN_CPASS_PSTN_CRED_TYPE\020\000\022\031\n\025E_" +
      "CUSTOM_SIP_PASSWORD\020\001\022\032\n\026E_DEFAULT_SIP_P" +
      "ASSWORD\020\002*S\n\020requestDirection\022\037\n\033E_UNKNO" +
      "WN_REQUEST_DIRECTION\020\000\022\016\n\nE_OUTGOING\020\001\022\016" +
      "\n\nE_INCOMING\020\002*j\n\rsmsStatusType\022\035\n\031E_UNK" +
      "NOWN_SMS_STATUS_TYPE\020\000\022\036\n\032E_SMS_STATUS_T" +
      "YPE_DELIVERY\020\001\022\032\n\026E_SMS_STATUS_TYPE_READ" +
      "\020\002B\"B IamliveCommonClientServerMessage"
    };
    // The callback receives the finished FileDescriptor and stores it in the static field.
    // Returning null means there is no extension registry to apply to custom options.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the descriptor with no dependency files (the empty array). It invokes the assigner
    // before returning, which is why getDescriptor() already works on the next statement.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Index 0 selects the first message type in the file. The cast and the index both assume
    // appDetails is that first message.
    internal_static_com_calbelia_googleproto_appDetails_descriptor =
      (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
    // The names are the Java accessor suffixes, listed for fields 1 through 7 in order. On the
    // first call to ensureFieldAccessorsInitialized, the table resolves methods such as
    // getSAppName and hasSAppName reflectively, so a wrong name fails there rather than here.
    internal_static_com_calbelia_googleproto_appDetails_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_calbelia_googleproto_appDetails_descriptor,
        new String[] { "SAppName", "SCustomerId", "SAppId", "SAppSecret", "ECpassPstnCredType", "SDevMobNum", "SDevPstnPassword", });
  }

  /**
   * Holder for static members and nested types only; the class is never instantiated.
   */
  private IamliveCommonClientServerMessage() {}

  /**
   * Returns the file descriptor built in the static block. All the enum and message descriptor
   * getters in this class go through this method.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  /**
   * Integer-backed enum whose constants carry their wire numbers. Java declaration order must
   * match the value order in the descriptor, because getValueDescriptor and
   * valueOf(EnumValueDescriptor) convert between ordinal and descriptor index.
   */
  public enum promotionalType
      implements ProtocolMessageEnum {
    E_UNKNOWN_PROMOTIONAL_TYPE(0),
    E_TEXTPLAIN_PROMOTIONAL_TYPE(1),
    E_IMAGE_PROMOTIONAL_TYPE(2),
    E_VIDEO_PROMOTIONAL_TYPE(3),
    ;
    /**
     * The same numbers passed to the constructors, exposed as compile-time constants so raw ints
     * can be used in switch statements.
     */
    public static final int E_UNKNOWN_PROMOTIONAL_TYPE_VALUE = 0;
    public static final int E_TEXTPLAIN_PROMOTIONAL_TYPE_VALUE = 1;
    public static final int E_IMAGE_PROMOTIONAL_TYPE_VALUE = 2;
    public static final int E_VIDEO_PROMOTIONAL_TYPE_VALUE = 3;
    /**
     * Number written on the wire; for example, E_IMAGE_PROMOTIONAL_TYPE returns 2.
     */
    public final int getNumber() {
      return value;
    }
    /**
     * Behaves exactly like forNumber, including returning null for unknown numbers.
     */
    @Deprecated
    public static promotionalType valueOf(int value) {
      return forNumber(value);
    }
    /**
     * Maps a wire number to its constant. Any unlisted number, such as 4 or -1, returns null
     * instead of throwing, so callers must handle null.
     */
    public static promotionalType forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_PROMOTIONAL_TYPE;
        case 1: return E_TEXTPLAIN_PROMOTIONAL_TYPE;
        case 2: return E_IMAGE_PROMOTIONAL_TYPE;
        case 3: return E_VIDEO_PROMOTIONAL_TYPE;
        default: return null;
      }
    }
    /**
     * Gives the runtime a number-to-constant lookup that needs no reflection.
     */
    public static Internal.EnumLiteMap<promotionalType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Anonymous map that delegates to forNumber, so it also yields null for unknown numbers.
     */
    private static final Internal.EnumLiteMap<
        promotionalType> internalValueMap =
          new Internal.EnumLiteMap<promotionalType>() {
            public promotionalType findValueByNumber(int number) {
              return promotionalType.forNumber(number);
            }
          };
    /**
     * Relies on ordinal() equalling the value's position in the descriptor. For example,
     * E_VIDEO_PROMOTIONAL_TYPE has ordinal 3 and selects getValues().get(3).
     */
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * Position 0 in the file descriptor's enum list.
     */
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return IamliveCommonClientServerMessage.getDescriptor().getEnumTypes().get(0);
    }
    /**
     * Cached copy of values(), because values() returns a fresh array on every call.
     */
    private static final promotionalType[] VALUES = values();
    /**
     * Rejects descriptors of any other enum type by an identity check, then indexes VALUES by the
     * descriptor's position. It uses the position, not the wire number; the two coincide here only
     * because numbers run 0, 1, 2, 3 in declaration order.
     */
    public static promotionalType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }
    /**
     * Wire number, assigned by each constant's constructor argument.
     */
    private final int value;
    private promotionalType(int value) {
      this.value = value;
    }
  }
  /**
   * Follows the same pattern as promotionalType, with five constants numbered 0 to 4.
   */
  public enum callType
      implements ProtocolMessageEnum {
    E_UNKNOWN_CALL_TYPE(0),
    E_VOICECALL(1),
    E_VIDEOCALL(2),
    E_LIVELOCATION(3),
    E_PSTNCALL(4),
    ;
    public static final int E_UNKNOWN_CALL_TYPE_VALUE = 0;
    public static final int E_VOICECALL_VALUE = 1;
    public static final int E_VIDEOCALL_VALUE = 2;
    public static final int E_LIVELOCATION_VALUE = 3;
    public static final int E_PSTNCALL_VALUE = 4;
    public final int getNumber() {
      return value;
    }
    @Deprecated
    public static callType valueOf(int value) {
      return forNumber(value);
    }
    /**
     * Numbers 0 to 4 map to constants; any other number returns null.
     */
    public static callType forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_CALL_TYPE;
        case 1: return E_VOICECALL;
        case 2: return E_VIDEOCALL;
        case 3: return E_LIVELOCATION;
        case 4: return E_PSTNCALL;
        default: return null;
      }
    }
    public static Internal.EnumLiteMap<callType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        callType> internalValueMap =
          new Internal.EnumLiteMap<callType>() {
            public callType findValueByNumber(int number) {
              return callType.forNumber(number);
            }
          };
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * Position 1 in the file descriptor's enum list.
     */
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return IamliveCommonClientServerMessage.getDescriptor().getEnumTypes().get(1);
    }
    private static final callType[] VALUES = values();
    public static callType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }
    private final int value;
    private callType(int value) {
      this.value = value;
    }
  }
  /**
   * Follows the same pattern as promotionalType, with five constants numbered 0 to 4.
   */
  public enum osType
      implements ProtocolMessageEnum {
    E_UNKNOWN_OS_TYPE(0),
    E_ANDROID(1),
    E_IOS(2),
      E_IOS_DEV(3),
      E_WEB(4),
    ;
    public static final int E_UNKNOWN_OS_TYPE_VALUE = 0;
    public static final int E_ANDROID_VALUE = 1;
    public static final int E_IOS_VALUE = 2;
    public static final int E_IOS_DEV_VALUE = 3;
    public static final int E_WEB_VALUE = 4;
    public final int getNumber() {
      return value;
    }
    @Deprecated
    public static osType valueOf(int value) {
      return forNumber(value);
    }
    /**
     * Numbers 0 to 4 map to constants; any other number returns null.
     */
    public static osType forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_OS_TYPE;
        case 1: return E_ANDROID;
        case 2: return E_IOS;
        case 3: return E_IOS_DEV;
        case 4: return E_WEB;
        default: return null;
      }
    }
    public static Internal.EnumLiteMap<osType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        osType> internalValueMap =
          new Internal.EnumLiteMap<osType>() {
            public osType findValueByNumber(int number) {
              return osType.forNumber(number);
            }
          };
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 2 in the file descriptor's enum list.
      return IamliveCommonClientServerMessage.getDescriptor().getEnumTypes().get(2);
    }
    private static final osType[] VALUES = values();
    public static osType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }
    private final int value;
    private osType(int value) {
      this.value = value;
    }
  }
  /**
   * Follows the same pattern, with three constants numbered 0 to 2. It is the fourth enum declared
   * in this class, but its descriptor sits at a different position (see getDescriptor below).
   */
  public enum requestDirection
      implements ProtocolMessageEnum {
    E_UNKNOWN_REQUEST_DIRECTION(0),
    E_OUTGOING(1),
    E_INCOMING(2),
    ;
    public static final int E_UNKNOWN_REQUEST_DIRECTION_VALUE = 0;
    public static final int E_OUTGOING_VALUE = 1;
    public static final int E_INCOMING_VALUE = 2;
    public final int getNumber() {
      return value;
    }
    @Deprecated
    public static requestDirection valueOf(int value) {
      return forNumber(value);
    }
    /**
     * Numbers 0 to 2 map to constants; any other number returns null.
     */
    public static requestDirection forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_REQUEST_DIRECTION;
        case 1: return E_OUTGOING;
        case 2: return E_INCOMING;
        default: return null;
      }
    }
    public static Internal.EnumLiteMap<requestDirection>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        requestDirection> internalValueMap =
          new Internal.EnumLiteMap<requestDirection>() {
            public requestDirection findValueByNumber(int number) {
              return requestDirection.forNumber(number);
            }
          };
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * Position 4 in the file descriptor's enum list, not 3. The index must follow the order in the
     * serialized descriptor, not the order of declarations in this Java class.
     */
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return IamliveCommonClientServerMessage.getDescriptor().getEnumTypes().get(4);
    }
    private static final requestDirection[] VALUES = values();
    public static requestDirection valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }
    private final int value;
    private requestDirection(int value) {
      this.value = value;
    }
  }
  /**
   * Type of appDetails field 5. The parsing constructor and getECpassPstnCredType both depend on
   * valueOf returning null for numbers without a constant.
   */
  public enum cpassPstnCredType
      implements ProtocolMessageEnum {
    E_UNKNOWN_CPASS_PSTN_CRED_TYPE(0),
    E_CUSTOM_SIP_PASSWORD(1),
    E_DEFAULT_SIP_PASSWORD(2),
    ;
    public static final int E_UNKNOWN_CPASS_PSTN_CRED_TYPE_VALUE = 0;
    public static final int E_CUSTOM_SIP_PASSWORD_VALUE = 1;
    public static final int E_DEFAULT_SIP_PASSWORD_VALUE = 2;
    public final int getNumber() {
      return value;
    }
    @Deprecated
    public static cpassPstnCredType valueOf(int value) {
      return forNumber(value);
    }
    /**
     * Numbers 0 to 2 map to constants; any other number returns null. That null is what makes the
     * parser divert unknown numbers into the unknown-field set.
     */
    public static cpassPstnCredType forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_CPASS_PSTN_CRED_TYPE;
        case 1: return E_CUSTOM_SIP_PASSWORD;
        case 2: return E_DEFAULT_SIP_PASSWORD;
        default: return null;
      }
    }
    public static Internal.EnumLiteMap<cpassPstnCredType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        cpassPstnCredType> internalValueMap =
          new Internal.EnumLiteMap<cpassPstnCredType>() {
            public cpassPstnCredType findValueByNumber(int number) {
              return cpassPstnCredType.forNumber(number);
            }
          };
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 3 in the file descriptor's enum list, one place before requestDirection.
      return IamliveCommonClientServerMessage.getDescriptor().getEnumTypes().get(3);
    }
    private static final cpassPstnCredType[] VALUES = values();
    public static cpassPstnCredType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }
    private final int value;
    private cpassPstnCredType(int value) {
      this.value = value;
    }
  }
  /**
   * Follows the same pattern, with three constants numbered 0 to 2.
   */
  public enum smsStatusType
      implements ProtocolMessageEnum {
    E_UNKNOWN_SMS_STATUS_TYPE(0),
    E_SMS_STATUS_TYPE_DELIVERY(1),
    E_SMS_STATUS_TYPE_READ(2),
    ;
    public static final int E_UNKNOWN_SMS_STATUS_TYPE_VALUE = 0;
    public static final int E_SMS_STATUS_TYPE_DELIVERY_VALUE = 1;
    public static final int E_SMS_STATUS_TYPE_READ_VALUE = 2;
    public final int getNumber() {
      return value;
    }
    @Deprecated
    public static smsStatusType valueOf(int value) {
      return forNumber(value);
    }
    /**
     * Numbers 0 to 2 map to constants; any other number returns null.
     */
    public static smsStatusType forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_SMS_STATUS_TYPE;
        case 1: return E_SMS_STATUS_TYPE_DELIVERY;
        case 2: return E_SMS_STATUS_TYPE_READ;
        default: return null;
      }
    }
    public static Internal.EnumLiteMap<smsStatusType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        smsStatusType> internalValueMap =
          new Internal.EnumLiteMap<smsStatusType>() {
            public smsStatusType findValueByNumber(int number) {
              return smsStatusType.forNumber(number);
            }
          };
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 5, the last entry in the file descriptor's enum list.
      return IamliveCommonClientServerMessage.getDescriptor().getEnumTypes().get(5);
    }
    private static final smsStatusType[] VALUES = values();
    public static smsStatusType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }
    private final int value;
    private smsStatusType(int value) {
      this.value = value;
    }
  }
  /**
   * Read-only view implemented by both appDetails and its Builder, so code can read either through
   * one type. Each string field has a presence check, a String getter and a ByteString getter; the
   * enum field has a presence check and a getter.
   */
  public interface appDetailsOrBuilder extends
      MessageOrBuilder {
    /**
     * <code>required string sAppName = 1;</code>
     */
    boolean hasSAppName();
    /**
     * <code>required string sAppName = 1;</code>
     */
    String getSAppName();
    /**
     * <code>required string sAppName = 1;</code>
     */
    ByteString
        getSAppNameBytes();
    /**
     * <code>required string sCustomerId = 2;</code>
     */
    boolean hasSCustomerId();
    /**
     * <code>required string sCustomerId = 2;</code>
     */
    String getSCustomerId();
    /**
     * <code>required string sCustomerId = 2;</code>
     */
    ByteString
        getSCustomerIdBytes();
    /**
     * <code>required string sAppId = 3;</code>
     */
    boolean hasSAppId();
    /**
     * <code>required string sAppId = 3;</code>
     */
    String getSAppId();
    /**
     * <code>required string sAppId = 3;</code>
     */
    ByteString
        getSAppIdBytes();
    /**
     * <code>required string sAppSecret = 4;</code>
     */
    boolean hasSAppSecret();
    /**
     * <code>required string sAppSecret = 4;</code>
     */
    String getSAppSecret();
    /**
     * <code>required string sAppSecret = 4;</code>
     */
    ByteString
        getSAppSecretBytes();
    /**
     * <code>optional cpassPstnCredType eCpassPstnCredType = 5;</code>
     */
    boolean hasECpassPstnCredType();
    /**
     * <code>optional cpassPstnCredType eCpassPstnCredType = 5;</code>
     */
    cpassPstnCredType getECpassPstnCredType();
    /**
     * <code>optional string sDevMobNum = 6;</code>
     */
    boolean hasSDevMobNum();
    /**
     * <code>optional string sDevMobNum = 6;</code>
     */
    String getSDevMobNum();
    /**
     * <code>optional string sDevMobNum = 6;</code>
     */
    ByteString
        getSDevMobNumBytes();
    /**
     * <code>optional string sDevPstnPassword = 7;</code>
     */
    boolean hasSDevPstnPassword();
    /**
     * <code>optional string sDevPstnPassword = 7;</code>
     */
    String getSDevPstnPassword();
    /**
     * <code>optional string sDevPstnPassword = 7;</code>
     */
    ByteString
        getSDevPstnPasswordBytes();
  }
  /**
   * Protobuf type {@code com.calbelia.googleproto.appDetails}
   */
  public static final class appDetails extends
      GeneratedMessageV3 implements
      appDetailsOrBuilder {
    /**
     * Serialization id for appDetails, the message that carries the seven fields.
     */
    private static final long serialVersionUID = 0L;
    // Use appDetails.newBuilder() to construct.
    private appDetails(GeneratedMessageV3.Builder<?> builder) {
      // Used only by buildPartial, which copies the field values and presence bits onto the new
      // object after this constructor returns.
      super(builder);
    }
    /**
     * Default-value constructor, used for DEFAULT_INSTANCE and as the first step of the stream
     * constructor. Strings start as "", the enum starts as 0, and no presence bits are set.
     */
    private appDetails() {
      sAppName_ = "";
      sCustomerId_ = "";
      sAppId_ = "";
      sAppSecret_ = "";
      eCpassPstnCredType_ = 0;
      sDevMobNum_ = "";
      sDevPstnPassword_ = "";
    }

    /**
     * Holds fields whose numbers this message does not know, plus unknown enum numbers, collected
     * while parsing or taken from a builder.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Stream constructor, called only from PARSER.parsePartialFrom. It does not check required
     * fields; the AbstractParser parse methods check isInitialized after construction. If a field
     * appears more than once, the last occurrence wins because each case overwrites the stored
     * value.
     */
    private appDetails(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // Gathers anything not matched by a case below, so that writeTo can emit it again unchanged.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which ends the loop through case 0.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // In a Java switch the position of default does not matter. parseUnknownField stores
            // the field and returns true, or returns false on an end-group tag, which also ends
            // this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // A tag is the field number shifted left 3 bits, ORed with the wire type: 10 = (1 <<
            // 3) | 2, the length-delimited field 1. The raw bytes are stored, and UTF-8 decoding
            // is deferred until getSAppName is called.
            case 10: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              sAppName_ = bs;
              break;
            }
            // 18 = (2 << 3) | 2, length-delimited field 2.
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              sCustomerId_ = bs;
              break;
            }
            // 26 = (3 << 3) | 2, length-delimited field 3.
            case 26: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              sAppId_ = bs;
              break;
            }
            // 34 = (4 << 3) | 2, length-delimited field 4.
            case 34: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              sAppSecret_ = bs;
              break;
            }
            // 40 = (5 << 3) | 0, varint field 5. A number with no constant, say 9, leaves the
            // presence bit clear and is kept in unknownFields as field 5, so writeTo still emits
            // it.
            case 40: {
              int rawValue = input.readEnum();
              cpassPstnCredType value = cpassPstnCredType.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(5, rawValue);
              } else {
                bitField0_ |= 0x00000010;
                eCpassPstnCredType_ = rawValue;
              }
              break;
            }
            // 50 = (6 << 3) | 2, length-delimited field 6.
            case 50: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000020;
              sDevMobNum_ = bs;
              break;
            }
            // 58 = (7 << 3) | 2, length-delimited field 7.
            case 58: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000040;
              sDevPstnPassword_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message, so callers such as Builder.mergeFrom can recover
        // what was read before the failure.
        e.setUnfinishedMessage(this);
        throw e;
      } catch (IOException e) {
        // Any other I/O failure is wrapped, so this constructor only throws
        // InvalidProtocolBufferException, and the partial message is attached in the same way.
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(
            e);
        wrapped.setUnfinishedMessage(this);
        throw wrapped;
      } finally {
        // Runs on both success and failure, so even a partial message carries the unknown fields
        // read so far.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Same descriptor object the outer static block stored.
      return IamliveCommonClientServerMessage.internal_static_com_calbelia_googleproto_appDetails_descriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized binds the reflective accessors for appDetails and Builder
      // on first use; later calls find them already bound.
      GeneratedMessageV3.FieldAccessorTable table = IamliveCommonClientServerMessage.internal_static_com_calbelia_googleproto_appDetails_fieldAccessorTable;
      table.ensureFieldAccessorsInitialized(
              appDetails.class, Builder.class);
      return table;
    }

    /**
     * Presence bits: field n uses bit 1 << (n - 1), so 0x01 is field 1, 0x10 is field 5 and 0x40
     * is field 7. Only the bit shows whether a field is set, because an explicit "" and an absent
     * string hold the same value.
     */
    private int bitField0_;
    public static final int SAPPNAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. It is volatile so that a value converted lazily by
     * one thread is seen by other threads.
     */
    private volatile Object sAppName_;
    /**
     * <code>required string sAppName = 1;</code>
     */
    public boolean hasSAppName() {
      // True only if field 1 appeared in the parsed input or was set on the builder that produced
      // this message.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string sAppName = 1;</code>
     */
    public String getSAppName() {
      // When the stored bytes are valid UTF-8, the decoded String replaces them so later calls
      // skip decoding. Invalid bytes are decoded again on every call, and the original bytes are
      // kept for writeTo.
      Object ref = sAppName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sAppName_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string sAppName = 1;</code>
     */
    public ByteString
        getSAppNameBytes() {
      // The opposite cache: a String is encoded to UTF-8 once and the ByteString is kept. After
      // that, getSAppName has to decode again.
      Object ref = sAppName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        sAppName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SCUSTOMERID_FIELD_NUMBER = 2;
    /**
     * Same String/ByteString caching as sAppName_; presence bit 0x02.
     */
    private volatile Object sCustomerId_;
    /**
     * <code>required string sCustomerId = 2;</code>
     */
    public boolean hasSCustomerId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required string sCustomerId = 2;</code>
     */
    public String getSCustomerId() {
      Object ref = sCustomerId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sCustomerId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string sCustomerId = 2;</code>
     */
    public ByteString
        getSCustomerIdBytes() {
      Object ref = sCustomerId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        sCustomerId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SAPPID_FIELD_NUMBER = 3;
    /**
     * Same String/ByteString caching as sAppName_; presence bit 0x04.
     */
    private volatile Object sAppId_;
    /**
     * <code>required string sAppId = 3;</code>
     */
    public boolean hasSAppId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required string sAppId = 3;</code>
     */
    public String getSAppId() {
      Object ref = sAppId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sAppId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string sAppId = 3;</code>
     */
    public ByteString
        getSAppIdBytes() {
      Object ref = sAppId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        sAppId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SAPPSECRET_FIELD_NUMBER = 4;
    /**
     * Same String/ByteString caching as sAppName_; presence bit 0x08.
     */
    private volatile Object sAppSecret_;
    /**
     * <code>required string sAppSecret = 4;</code>
     */
    public boolean hasSAppSecret() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required string sAppSecret = 4;</code>
     */
    public String getSAppSecret() {
      Object ref = sAppSecret_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sAppSecret_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string sAppSecret = 4;</code>
     */
    public ByteString
        getSAppSecretBytes() {
      Object ref = sAppSecret_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        sAppSecret_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ECPASSPSTNCREDTYPE_FIELD_NUMBER = 5;
    /**
     * Raw wire number. The stream constructor stores only numbers that map to a constant; unknown
     * numbers go to unknownFields instead.
     */
    private int eCpassPstnCredType_;
    /**
     * <code>optional cpassPstnCredType eCpassPstnCredType = 5;</code>
     */
    public boolean hasECpassPstnCredType() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional cpassPstnCredType eCpassPstnCredType = 5;</code>
     */
    public cpassPstnCredType getECpassPstnCredType() {
      // Falls back to E_UNKNOWN_CPASS_PSTN_CRED_TYPE when the stored number has no constant. An
      // absent field stores 0, which maps to that same constant, so use hasECpassPstnCredType to
      // tell the two cases apart.
      cpassPstnCredType result = cpassPstnCredType.valueOf(eCpassPstnCredType_);
      return result == null ? cpassPstnCredType.E_UNKNOWN_CPASS_PSTN_CRED_TYPE : result;
    }

    public static final int SDEVMOBNUM_FIELD_NUMBER = 6;
    /**
     * Same String/ByteString caching as sAppName_; presence bit 0x20.
     */
    private volatile Object sDevMobNum_;
    /**
     * <code>optional string sDevMobNum = 6;</code>
     */
    public boolean hasSDevMobNum() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional string sDevMobNum = 6;</code>
     */
    public String getSDevMobNum() {
      Object ref = sDevMobNum_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sDevMobNum_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string sDevMobNum = 6;</code>
     */
    public ByteString
        getSDevMobNumBytes() {
      Object ref = sDevMobNum_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        sDevMobNum_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SDEVPSTNPASSWORD_FIELD_NUMBER = 7;
    /**
     * Same String/ByteString caching as sAppName_; presence bit 0x40.
     */
    private volatile Object sDevPstnPassword_;
    /**
     * <code>optional string sDevPstnPassword = 7;</code>
     */
    public boolean hasSDevPstnPassword() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional string sDevPstnPassword = 7;</code>
     */
    public String getSDevPstnPassword() {
      Object ref = sDevPstnPassword_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sDevPstnPassword_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string sDevPstnPassword = 7;</code>
     */
    public ByteString
        getSDevPstnPasswordBytes() {
      Object ref = sDevPstnPassword_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        sDevPstnPassword_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Cache of the required-field check: -1 means not yet computed, 0 means false and 1 means
     * true. Caching holds because the presence bits of a built message are not changed afterwards.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Only fields 1 to 4 are required. The optional fields 5 to 7 may be absent, and an empty
      // string still counts as present.
      if (!hasSAppName()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSCustomerId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSAppId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSAppSecret()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes only the present fields, in ascending field-number order, then the unknown fields
     * last. An unknown enum number for field 5 is therefore emitted after field 7. writeString
     * accepts either a String or a ByteString.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        GeneratedMessageV3.writeString(output, 1, sAppName_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        GeneratedMessageV3.writeString(output, 2, sCustomerId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        GeneratedMessageV3.writeString(output, 3, sAppId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        GeneratedMessageV3.writeString(output, 4, sAppSecret_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeEnum(5, eCpassPstnCredType_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        GeneratedMessageV3.writeString(output, 6, sDevMobNum_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        GeneratedMessageV3.writeString(output, 7, sDevPstnPassword_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * memoizedSize starts at -1, and the result is cached after the first call. For example,
     * sAppName "abc" alone adds 1 tag byte, 1 length byte and 3 data bytes, for 5 bytes, plus the
     * size of any unknown fields.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += GeneratedMessageV3.computeStringSize(1, sAppName_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += GeneratedMessageV3.computeStringSize(2, sCustomerId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += GeneratedMessageV3.computeStringSize(3, sAppId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += GeneratedMessageV3.computeStringSize(4, sAppSecret_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeEnumSize(5, eCpassPstnCredType_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += GeneratedMessageV3.computeStringSize(6, sDevMobNum_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += GeneratedMessageV3.computeStringSize(7, sDevPstnPassword_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Presence is compared before values, so a field set to "" differs from an absent field.
     * String fields are compared as decoded Strings, the enum by its raw number, and the unknown
     * fields must match as well.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof appDetails)) {
        // Objects of any other class are handed to the superclass comparison.
        return super.equals(obj);
      }
      appDetails other = (appDetails) obj;

      boolean result = true;
      result = result && (hasSAppName() == other.hasSAppName());
      if (hasSAppName()) {
        result = result && getSAppName()
            .equals(other.getSAppName());
      }
      result = result && (hasSCustomerId() == other.hasSCustomerId());
      if (hasSCustomerId()) {
        result = result && getSCustomerId()
            .equals(other.getSCustomerId());
      }
      result = result && (hasSAppId() == other.hasSAppId());
      if (hasSAppId()) {
        result = result && getSAppId()
            .equals(other.getSAppId());
      }
      result = result && (hasSAppSecret() == other.hasSAppSecret());
      if (hasSAppSecret()) {
        result = result && getSAppSecret()
            .equals(other.getSAppSecret());
      }
      result = result && (hasECpassPstnCredType() == other.hasECpassPstnCredType());
      if (hasECpassPstnCredType()) {
        result = result && eCpassPstnCredType_ == other.eCpassPstnCredType_;
      }
      result = result && (hasSDevMobNum() == other.hasSDevMobNum());
      if (hasSDevMobNum()) {
        result = result && getSDevMobNum()
            .equals(other.getSDevMobNum());
      }
      result = result && (hasSDevPstnPassword() == other.hasSDevPstnPassword());
      if (hasSDevPstnPassword()) {
        result = result && getSDevPstnPassword()
            .equals(other.getSDevPstnPassword());
      }
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // A computed hash of 0 looks the same as "not computed", so in that rare case the hash is
      // recomputed on every call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Starts at 41, mixes in the descriptor (×19), then for each present field its number (×37)
      // and its value (×53), and finally the unknown fields (×29). Overflow simply wraps around.
      // For example, with only field 1 set, the value is 29 * (53 * (37 * (19 * 41 + d) + 1) +
      // nameHash) + unknownHash.
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      if (hasSAppName()) {
        hash = (37 * hash) + SAPPNAME_FIELD_NUMBER;
        hash = (53 * hash) + getSAppName().hashCode();
      }
      if (hasSCustomerId()) {
        hash = (37 * hash) + SCUSTOMERID_FIELD_NUMBER;
        hash = (53 * hash) + getSCustomerId().hashCode();
      }
      if (hasSAppId()) {
        hash = (37 * hash) + SAPPID_FIELD_NUMBER;
        hash = (53 * hash) + getSAppId().hashCode();
      }
      if (hasSAppSecret()) {
        hash = (37 * hash) + SAPPSECRET_FIELD_NUMBER;
        hash = (53 * hash) + getSAppSecret().hashCode();
      }
      if (hasECpassPstnCredType()) {
        hash = (37 * hash) + ECPASSPSTNCREDTYPE_FIELD_NUMBER;
        hash = (53 * hash) + eCpassPstnCredType_;
      }
      if (hasSDevMobNum()) {
        hash = (37 * hash) + SDEVMOBNUM_FIELD_NUMBER;
        hash = (53 * hash) + getSDevMobNum().hashCode();
      }
      if (hasSDevPstnPassword()) {
        hash = (37 * hash) + SDEVPSTNPASSWORD_FIELD_NUMBER;
        hash = (53 * hash) + getSDevPstnPassword().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static appDetails parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Every parseFrom overload goes through PARSER, which throws InvalidProtocolBufferException
      // when required fields 1 to 4 are missing from the input.
      return PARSER.parseFrom(data);
    }
    public static appDetails parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static appDetails parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static appDetails parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static appDetails parseFrom(InputStream input)
        throws IOException {
      // The InputStream and CodedInputStream overloads use parseWithIOException, so plain I/O
      // errors reach the caller as IOException rather than wrapped.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static appDetails parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static appDetails parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix first and then exactly that many bytes, which matches
      // messages written with writeDelimitedTo.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static appDetails parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static appDetails parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static appDetails parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Creates a fresh builder, because DEFAULT_INSTANCE.toBuilder() takes the empty-builder
     * branch.
     */
    public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
    public static Builder newBuilder(appDetails prototype) {
      // Starts empty and copies every field present in prototype, together with its unknown
      // fields.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance has nothing to copy, so it gets an empty builder; any other message is
     * merged into a new one.
     */
    public Builder toBuilder() { return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this); }

    @Override
    protected Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      // The parent is notified when this builder changes, which is used when the builder is nested
      // inside another builder.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.calbelia.googleproto.appDetails}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        appDetailsOrBuilder {
      /**
       * Builder is a mutable copy of the seven fields with its own presence bits in the same
       * layout. Setters return this so calls can be chained, and build() enforces the required
       * fields.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return IamliveCommonClientServerMessage.internal_static_com_calbelia_googleproto_appDetails_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = IamliveCommonClientServerMessage.internal_static_com_calbelia_googleproto_appDetails_fieldAccessorTable;
        table.ensureFieldAccessorsInitialized(
                appDetails.class, Builder.class);
        return table;
      }
      /**
       * Top-level builder with no parent to notify.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Restores each field to its default and clears its bit; super.clear() also resets the
       * unknown fields.
       */
      public Builder clear() {
        super.clear();
        sAppName_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        sCustomerId_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        sAppId_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        sAppSecret_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        eCpassPstnCredType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        sDevMobNum_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        sDevPstnPassword_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return IamliveCommonClientServerMessage.internal_static_com_calbelia_googleproto_appDetails_descriptor;
      }

      public appDetails getDefaultInstanceForType() {
        return appDetails.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException when any of fields 1 to 4 is unset. Call buildPartial
       * to skip that check.
       */
      public appDetails build() {
        appDetails result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Values are copied unconditionally, but presence bits only for fields that are set, so an
       * unset field carries its default with its bit clear. The builder can keep being used; later
       * setter calls do not affect the message already built.
       */
      public appDetails buildPartial() {
        appDetails result = new appDetails(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.sAppName_ = sAppName_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.sCustomerId_ = sCustomerId_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.sAppId_ = sAppId_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.sAppSecret_ = sAppSecret_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.eCpassPstnCredType_ = eCpassPstnCredType_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.sDevMobNum_ = sDevMobNum_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.sDevPstnPassword_ = sDevPstnPassword_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        // Copies the builder state through the superclass and narrows the return type.
        return (Builder) super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        // The reflective setters below only delegate to the superclass; the casts keep Builder as
        // the return type for chaining.
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * A message of this exact type takes the typed merge below. Any other Message goes through
       * the superclass's descriptor-based merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof appDetails) {
          return mergeFrom((appDetails)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Each field present in other overwrites this builder's value, and absent fields are left
       * alone. For example, a builder with sAppName "a" merged with a message holding only sAppId
       * "x" ends up with both. The identity check skips the default instance, which has nothing
       * set.
       */
      public Builder mergeFrom(appDetails other) {
        if (other == appDetails.getDefaultInstance()) return this;
        if (other.hasSAppName()) {
          bitField0_ |= 0x00000001;
          sAppName_ = other.sAppName_;
          onChanged();
        }
        if (other.hasSCustomerId()) {
          bitField0_ |= 0x00000002;
          sCustomerId_ = other.sCustomerId_;
          onChanged();
        }
        if (other.hasSAppId()) {
          bitField0_ |= 0x00000004;
          sAppId_ = other.sAppId_;
          onChanged();
        }
        if (other.hasSAppSecret()) {
          bitField0_ |= 0x00000008;
          sAppSecret_ = other.sAppSecret_;
          onChanged();
        }
        if (other.hasECpassPstnCredType()) {
          // Goes through the setter so the bit and onChanged are handled. The getter never returns
          // null, so the setter cannot throw here.
          setECpassPstnCredType(other.getECpassPstnCredType());
        }
        if (other.hasSDevMobNum()) {
          bitField0_ |= 0x00000020;
          sDevMobNum_ = other.sDevMobNum_;
          onChanged();
        }
        if (other.hasSDevPstnPassword()) {
          bitField0_ |= 0x00000040;
          sDevPstnPassword_ = other.sDevPstnPassword_;
          onChanged();
        }
        // Unknown fields are combined with the builder's existing ones, not replaced.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Recomputed on every call, because a builder's fields can change between calls.
       */
      public final boolean isInitialized() {
        if (!hasSAppName()) {
          return false;
        }
        if (!hasSCustomerId()) {
          return false;
        }
        if (!hasSAppId()) {
          return false;
        }
        if (!hasSAppSecret()) {
          return false;
        }
        return true;
      }

      /**
       * If parsing fails, the finally block still merges whatever was read, so the builder keeps
       * the partial fields before the exception propagates. unwrapIOException rethrows the
       * original IOException when the failure wrapped one.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        appDetails parsedMessage = null;
        try {
          parsedMessage = appDetails.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (appDetails) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder's presence bits, using the same layout as the message's bitField0_.
       */
      private int bitField0_;

      /**
       * Holds a String or a ByteString, converted lazily just as in the message. It is not
       * volatile because a builder is used from one thread at a time.
       */
      private Object sAppName_ = "";
      /**
       * <code>required string sAppName = 1;</code>
       */
      public boolean hasSAppName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required string sAppName = 1;</code>
       */
      public String getSAppName() {
        Object ref = sAppName_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sAppName_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string sAppName = 1;</code>
       */
      public ByteString
          getSAppNameBytes() {
        Object ref = sAppName_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          sAppName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string sAppName = 1;</code>
       */
      public Builder setSAppName(
          String value) {
        // Null is rejected. An empty string is accepted and still marks the field as present.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        sAppName_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required string sAppName = 1;</code>
       */
      public Builder clearSAppName() {
        // Clears the bit and resets the value to the default instance's value, which is "".
        bitField0_ = (bitField0_ & ~0x00000001);
        sAppName_ = getDefaultInstance().getSAppName();
        onChanged();
        return this;
      }
      /**
       * <code>required string sAppName = 1;</code>
       */
      public Builder setSAppNameBytes(
          ByteString value) {
        // Stores the bytes as given, without checking UTF-8. Invalid bytes then appear in
        // getSAppName decoded with replacement characters.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        sAppName_ = value;
        onChanged();
        return this;
      }

      private Object sCustomerId_ = "";
      /**
       * <code>required string sCustomerId = 2;</code>
       */
      public boolean hasSCustomerId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required string sCustomerId = 2;</code>
       */
      public String getSCustomerId() {
        Object ref = sCustomerId_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sCustomerId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string sCustomerId = 2;</code>
       */
      public ByteString
          getSCustomerIdBytes() {
        Object ref = sCustomerId_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          sCustomerId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string sCustomerId = 2;</code>
       */
      public Builder setSCustomerId(
          String value) {
        // Null is rejected; an empty string still sets presence bit 0x02.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        sCustomerId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required string sCustomerId = 2;</code>
       */
      public Builder clearSCustomerId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        sCustomerId_ = getDefaultInstance().getSCustomerId();
        onChanged();
        return this;
      }
      /**
       * <code>required string sCustomerId = 2;</code>
       */
      public Builder setSCustomerIdBytes(
          ByteString value) {
        // Stores the bytes as given, without checking UTF-8.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        sCustomerId_ = value;
        onChanged();
        return this;
      }

      private Object sAppId_ = "";
      /**
       * <code>required string sAppId = 3;</code>
       */
      public boolean hasSAppId() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>required string sAppId = 3;</code>
       */
      public String getSAppId() {
        Object ref = sAppId_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sAppId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string sAppId = 3;</code>
       */
      public ByteString
          getSAppIdBytes() {
        Object ref = sAppId_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          sAppId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string sAppId = 3;</code>
       */
      public Builder setSAppId(
          String value) {
        // Null is rejected; an empty string still sets presence bit 0x04.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        sAppId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required string sAppId = 3;</code>
       */
      public Builder clearSAppId() {
        bitField0_ = (bitField0_ & ~0x00000004);
        sAppId_ = getDefaultInstance().getSAppId();
        onChanged();
        return this;
      }
      /**
       * <code>required string sAppId = 3;</code>
       */
      public Builder setSAppIdBytes(
          ByteString value) {
        // Stores the bytes as given, without checking UTF-8.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        sAppId_ = value;
        onChanged();
        return this;
      }

      private Object sAppSecret_ = "";
      /**
       * <code>required string sAppSecret = 4;</code>
       */
      public boolean hasSAppSecret() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>required string sAppSecret = 4;</code>
       */
      public String getSAppSecret() {
        Object ref = sAppSecret_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sAppSecret_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string sAppSecret = 4;</code>
       */
      public ByteString
          getSAppSecretBytes() {
        Object ref = sAppSecret_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          sAppSecret_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string sAppSecret = 4;</code>
       */
      public Builder setSAppSecret(
          String value) {
        // Null is rejected; an empty string still sets presence bit 0x08.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        sAppSecret_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required string sAppSecret = 4;</code>
       */
      public Builder clearSAppSecret() {
        bitField0_ = (bitField0_ & ~0x00000008);
        sAppSecret_ = getDefaultInstance().getSAppSecret();
        onChanged();
        return this;
      }
      /**
       * <code>required string sAppSecret = 4;</code>
       */
      public Builder setSAppSecretBytes(
          ByteString value) {
        // Stores the bytes as given, without checking UTF-8.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        sAppSecret_ = value;
        onChanged();
        return this;
      }

      /**
       * Raw wire number. The setter only ever stores numbers taken from a constant.
       */
      private int eCpassPstnCredType_ = 0;
      /**
       * <code>optional cpassPstnCredType eCpassPstnCredType = 5;</code>
       */
      public boolean hasECpassPstnCredType() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional cpassPstnCredType eCpassPstnCredType = 5;</code>
       */
      public cpassPstnCredType getECpassPstnCredType() {
        cpassPstnCredType result = cpassPstnCredType.valueOf(eCpassPstnCredType_);
        return result == null ? cpassPstnCredType.E_UNKNOWN_CPASS_PSTN_CRED_TYPE : result;
      }
      /**
       * <code>optional cpassPstnCredType eCpassPstnCredType = 5;</code>
       */
      public Builder setECpassPstnCredType(cpassPstnCredType value) {
        // Null is rejected. The constant's number is stored, for example 2 for
        // E_DEFAULT_SIP_PASSWORD.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        eCpassPstnCredType_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>optional cpassPstnCredType eCpassPstnCredType = 5;</code>
       */
      public Builder clearECpassPstnCredType() {
        bitField0_ = (bitField0_ & ~0x00000010);
        // Resets the value to 0, which reads back as E_UNKNOWN_CPASS_PSTN_CRED_TYPE, and clears
        // presence bit 0x10.
        eCpassPstnCredType_ = 0;
        onChanged();
        return this;
      }

      private Object sDevMobNum_ = "";
      /**
       * <code>optional string sDevMobNum = 6;</code>
       */
      public boolean hasSDevMobNum() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional string sDevMobNum = 6;</code>
       */
      public String getSDevMobNum() {
        Object ref = sDevMobNum_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sDevMobNum_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string sDevMobNum = 6;</code>
       */
      public ByteString
          getSDevMobNumBytes() {
        Object ref = sDevMobNum_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          sDevMobNum_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string sDevMobNum = 6;</code>
       */
      public Builder setSDevMobNum(
          String value) {
        // Null is rejected; an empty string still sets presence bit 0x20.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        sDevMobNum_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string sDevMobNum = 6;</code>
       */
      public Builder clearSDevMobNum() {
        bitField0_ = (bitField0_ & ~0x00000020);
        sDevMobNum_ = getDefaultInstance().getSDevMobNum();
        onChanged();
        return this;
      }
      /**
       * <code>optional string sDevMobNum = 6;</code>
       */
      public Builder setSDevMobNumBytes(
          ByteString value) {
        // Stores the bytes as given, without checking UTF-8.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        sDevMobNum_ = value;
        onChanged();
        return this;
      }

      private Object sDevPstnPassword_ = "";
      /**
       * <code>optional string sDevPstnPassword = 7;</code>
       */
      public boolean hasSDevPstnPassword() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional string sDevPstnPassword = 7;</code>
       */
      public String getSDevPstnPassword() {
        Object ref = sDevPstnPassword_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sDevPstnPassword_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string sDevPstnPassword = 7;</code>
       */
      public ByteString
          getSDevPstnPasswordBytes() {
        Object ref = sDevPstnPassword_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          sDevPstnPassword_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string sDevPstnPassword = 7;</code>
       */
      public Builder setSDevPstnPassword(
          String value) {
        // Null is rejected; an empty string still sets presence bit 0x40.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        sDevPstnPassword_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string sDevPstnPassword = 7;</code>
       */
      public Builder clearSDevPstnPassword() {
        bitField0_ = (bitField0_ & ~0x00000040);
        sDevPstnPassword_ = getDefaultInstance().getSDevPstnPassword();
        onChanged();
        return this;
      }
      /**
       * <code>optional string sDevPstnPassword = 7;</code>
       */
      public Builder setSDevPstnPasswordBytes(
          ByteString value) {
        // Stores the bytes as given, without checking UTF-8.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        sDevPstnPassword_ = value;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the whole unknown-field set, whereas mergeUnknownFields below combines the
        // sets.
        return (Builder) super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return (Builder) super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * Shared empty message. All of its bits are clear, so isInitialized() returns false for it.
     */
    private static final appDetails DEFAULT_INSTANCE;
    static {
      // Built by the no-argument constructor with default values only; toBuilder and mergeFrom
      // compare against it by identity.
      DEFAULT_INSTANCE = new appDetails();
    }

    public static appDetails getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * parsePartialFrom builds the message directly from the stream without the required-field
     * check. The AbstractParser parseFrom methods add that check on top.
     */
    @Deprecated public static final Parser<appDetails>
        PARSER = new AbstractParser<appDetails>() {
      public appDetails parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new appDetails(input, extensionRegistry);
      }
    };

    public static Parser<appDetails> parser() {
      // Same instance as PARSER, offered as a method.
      return PARSER;
    }

    @Override
    public Parser<appDetails> getParserForType() {
      return PARSER;
    }

    public appDetails getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  }


  /**
   * Forwards to the lite overload below. This schema declares no extensions, so that overload
   * registers nothing.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
