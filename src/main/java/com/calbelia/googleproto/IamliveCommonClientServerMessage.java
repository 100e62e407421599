package com.calbelia.googleproto;

import f.d.d.c0;
import f.d.d.h0;
import f.d.d.m0;
import f.d.d.m_2;
import f.d.d.n0;
import f.d.d.n_2;
import f.d.d.o0;
import f.d.d.o_2;
import f.d.d.q0;
import f.d.d.q_2;
import f.d.d.t_2;
import f.d.d.u_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public final class IamliveCommonClientServerMessage {
  private static final m0.f_2
    internal_static_com_calbelia_googleproto_appDetails_fieldAccessorTable;
  private static u_2.h_2
      descriptor;
  private static final u_2.b_2
    internal_static_com_calbelia_googleproto_appDetails_descriptor;
  static {
    String[] descriptorData = {
      "",
      "",
      ""
    };
    u_2.h_2.a_2 assigner =
        new u_2.h_2.a_2() {
          public c0 assignDescriptors(
              u_2.h_2 root) {
            descriptor = root;
            return null;
          }
        };
    u_2.h_2
      .p(descriptorData,
        new u_2.h_2[] {
        }, assigner);
    internal_static_com_calbelia_googleproto_appDetails_descriptor =
      (u_2.b_2) getDescriptor().s().get(0);
    internal_static_com_calbelia_googleproto_appDetails_fieldAccessorTable = new
      m0.f_2(
        internal_static_com_calbelia_googleproto_appDetails_descriptor,
        new String[] { "SAppName", "SCustomerId", "", "SAppSecret", "ECpassPstnCredType", "SDevMobNum", "SDevPstnPassword", });
  }

  private IamliveCommonClientServerMessage() {}

  public static u_2.h_2
      getDescriptor() {
    return descriptor;
  }

  public enum promotionalType
      implements o0.a_2 {
    E_UNKNOWN_PROMOTIONAL_TYPE(0),
    E_TEXTPLAIN_PROMOTIONAL_TYPE(1),
    E_IMAGE_PROMOTIONAL_TYPE(2),
    E_VIDEO_PROMOTIONAL_TYPE(3),
    ;
    public static final int E_UNKNOWN_PROMOTIONAL_TYPE_VALUE = 0;
    public static final int E_TEXTPLAIN_PROMOTIONAL_TYPE_VALUE = 1;
    public static final int E_IMAGE_PROMOTIONAL_TYPE_VALUE = 2;
    public static final int E_VIDEO_PROMOTIONAL_TYPE_VALUE = 3;
    public final int getNumber() {
      return value;
    }
    @Deprecated
    public static promotionalType valueOf(int value) {
      return forNumber(value);
    }
    public static promotionalType forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_PROMOTIONAL_TYPE;
        case 1: return E_TEXTPLAIN_PROMOTIONAL_TYPE;
        case 2: return E_IMAGE_PROMOTIONAL_TYPE;
        case 3: return E_VIDEO_PROMOTIONAL_TYPE;
        default: return null;
      }
    }
    public static o0.b_2<promotionalType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final o0.b_2<
        promotionalType> internalValueMap =
          new o0.b_2<promotionalType>() {
            public promotionalType findValueByNumber(int number) {
              return promotionalType.forNumber(number);
            }
          };
    public final u_2.f_2
        getValueDescriptor() {
      return getDescriptor().r().get(ordinal());
    }
    public final u_2.e_2
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final u_2.e_2
        getDescriptor() {
      return IamliveCommonClientServerMessage.getDescriptor().r().get(0);
    }
    private static final promotionalType[] VALUES = values();
    public static promotionalType valueOf(
        u_2.f_2 desc) {
      if (desc.p() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.l()];
    }
    private final int value;
    private promotionalType(int value) {
      this.value = value;
    }
  }
  public enum callType
      implements o0.a_2 {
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
    public static o0.b_2<callType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final o0.b_2<
        callType> internalValueMap =
          new o0.b_2<callType>() {
            public callType findValueByNumber(int number) {
              return callType.forNumber(number);
            }
          };
    public final u_2.f_2
        getValueDescriptor() {
      return getDescriptor().r().get(ordinal());
    }
    public final u_2.e_2
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final u_2.e_2
        getDescriptor() {
      return IamliveCommonClientServerMessage.getDescriptor().r().get(1);
    }
    private static final callType[] VALUES = values();
    public static callType valueOf(
        u_2.f_2 desc) {
      if (desc.p() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.l()];
    }
    private final int value;
    private callType(int value) {
      this.value = value;
    }
  }
  public enum osType
      implements o0.a_2 {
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
    public static o0.b_2<osType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final o0.b_2<
        osType> internalValueMap =
          new o0.b_2<osType>() {
            public osType findValueByNumber(int number) {
              return osType.forNumber(number);
            }
          };
    public final u_2.f_2
        getValueDescriptor() {
      return getDescriptor().r().get(ordinal());
    }
    public final u_2.e_2
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final u_2.e_2
        getDescriptor() {
      return IamliveCommonClientServerMessage.getDescriptor().r().get(2);
    }
    private static final osType[] VALUES = values();
    public static osType valueOf(
        u_2.f_2 desc) {
      if (desc.p() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.l()];
    }
    private final int value;
    private osType(int value) {
      this.value = value;
    }
  }
  public enum requestDirection
      implements o0.a_2 {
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
    public static requestDirection forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_REQUEST_DIRECTION;
        case 1: return E_OUTGOING;
        case 2: return E_INCOMING;
        default: return null;
      }
    }
    public static o0.b_2<requestDirection>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final o0.b_2<
        requestDirection> internalValueMap =
          new o0.b_2<requestDirection>() {
            public requestDirection findValueByNumber(int number) {
              return requestDirection.forNumber(number);
            }
          };
    public final u_2.f_2
        getValueDescriptor() {
      return getDescriptor().r().get(ordinal());
    }
    public final u_2.e_2
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final u_2.e_2
        getDescriptor() {
      return IamliveCommonClientServerMessage.getDescriptor().r().get(4);
    }
    private static final requestDirection[] VALUES = values();
    public static requestDirection valueOf(
        u_2.f_2 desc) {
      if (desc.p() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.l()];
    }
    private final int value;
    private requestDirection(int value) {
      this.value = value;
    }
  }
  public enum cpassPstnCredType
      implements o0.a_2 {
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
    public static cpassPstnCredType forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_CPASS_PSTN_CRED_TYPE;
        case 1: return E_CUSTOM_SIP_PASSWORD;
        case 2: return E_DEFAULT_SIP_PASSWORD;
        default: return null;
      }
    }
    public static o0.b_2<cpassPstnCredType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final o0.b_2<
        cpassPstnCredType> internalValueMap =
          new o0.b_2<cpassPstnCredType>() {
            public cpassPstnCredType findValueByNumber(int number) {
              return cpassPstnCredType.forNumber(number);
            }
          };
    public final u_2.f_2
        getValueDescriptor() {
      return getDescriptor().r().get(ordinal());
    }
    public final u_2.e_2
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final u_2.e_2
        getDescriptor() {
      return IamliveCommonClientServerMessage.getDescriptor().r().get(3);
    }
    private static final cpassPstnCredType[] VALUES = values();
    public static cpassPstnCredType valueOf(
        u_2.f_2 desc) {
      if (desc.p() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.l()];
    }
    private final int value;
    private cpassPstnCredType(int value) {
      this.value = value;
    }
  }
  public enum smsStatusType
      implements o0.a_2 {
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
    public static smsStatusType forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_SMS_STATUS_TYPE;
        case 1: return E_SMS_STATUS_TYPE_DELIVERY;
        case 2: return E_SMS_STATUS_TYPE_READ;
        default: return null;
      }
    }
    public static o0.b_2<smsStatusType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final o0.b_2<
        smsStatusType> internalValueMap =
          new o0.b_2<smsStatusType>() {
            public smsStatusType findValueByNumber(int number) {
              return smsStatusType.forNumber(number);
            }
          };
    public final u_2.f_2
        getValueDescriptor() {
      return getDescriptor().r().get(ordinal());
    }
    public final u_2.e_2
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final u_2.e_2
        getDescriptor() {
      return IamliveCommonClientServerMessage.getDescriptor().r().get(5);
    }
    private static final smsStatusType[] VALUES = values();
    public static smsStatusType valueOf(
        u_2.f_2 desc) {
      if (desc.p() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.l()];
    }
    private final int value;
    private smsStatusType(int value) {
      this.value = value;
    }
  }
  public interface appDetailsOrBuilder extends
      n_2 {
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
    m_2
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
    m_2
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
    m_2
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
    m_2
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
    m_2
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
    m_2
        getSDevPstnPasswordBytes();

    List<String> findInitializationErrors();

    Map<u_2.g_2, Object> getAllFields();

    f.d.d.g_2 getDefaultInstanceForType();

    f.d.d.i_2 getDefaultInstanceForType_2();

    u_2.b_2 getDescriptorForType();

    Object getField(u_2.g_2 field);

    String getInitializationErrorString();

    u_2.g_2 getOneofFieldDescriptor(u_2.k_2 oneof);

    Object getRepeatedField(u_2.g_2 field, int index);

    int getRepeatedFieldCount(u_2.g_2 field);

    n0 getUnknownFields();

    boolean hasField(u_2.g_2 field);

    boolean hasOneof(u_2.k_2 oneof);

    boolean isInitialized();
  }
  /**
   * Protobuf type {@code com.calbelia.googleproto.appDetails}
   */
  public static final class appDetails extends
      m0 implements
      appDetailsOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use appDetails.newBuilder() to construct.
    private appDetails(m0.b_2<?> builder) {
      super(builder);
    }
    private appDetails() {
      sAppName_ = "";
      sCustomerId_ = "";
      sAppId_ = "";
      sAppSecret_ = "";
      eCpassPstnCredType_ = 0;
      sDevMobNum_ = "";
      sDevPstnPassword_ = "";
    }

    @Override
    public final n0
    getUnknownFields() {
      return this.unknownFields;
    }
    private appDetails(
        o_2 input,
        h0 extensionRegistry)
        {
      this();
      try {
        n0.b_2 unknownFields =
            n0.j();
        try {
          // lets the compiler accept the q0 handler below
          if (false) {
            throw (q0) null;
          }
          boolean done = false;
          while (!done) {
            int tag = input.J();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!parseUnknownField(input, unknownFields,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                m_2 bs = input.t();
                bitField0_ |= 0x00000001;
                sAppName_ = bs;
                break;
              }
              case 18: {
                m_2 bs = input.t();
                bitField0_ |= 0x00000002;
                sCustomerId_ = bs;
                break;
              }
              case 26: {
                m_2 bs = input.t();
                bitField0_ |= 0x00000004;
                sAppId_ = bs;
                break;
              }
              case 34: {
                m_2 bs = input.t();
                bitField0_ |= 0x00000008;
                sAppSecret_ = bs;
                break;
              }
              case 40: {
                int rawValue = input.w();
                cpassPstnCredType value = cpassPstnCredType.valueOf(rawValue);
                if (value == null) {
                  unknownFields.b(5, rawValue);
                } else {
                  bitField0_ |= 0x00000010;
                  eCpassPstnCredType_ = rawValue;
                }
                break;
              }
              case 50: {
                m_2 bs = input.t();
                bitField0_ |= 0x00000020;
                sDevMobNum_ = bs;
                break;
              }
              case 58: {
                m_2 bs = input.t();
                bitField0_ |= 0x00000040;
                sDevPstnPassword_ = bs;
                break;
              }
            }
          }
        } catch (q0 e) {
          e.b(this);
          throw e;
        } catch (IOException e) {
          q0 wrapped = new q0(
              e);
          wrapped.b(this);
          throw wrapped;
        } finally {
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      } catch (Throwable undeclared) {
        throw rethrow(undeclared);
      }
    }
    public static final u_2.b_2
        getDescriptor() {
      return IamliveCommonClientServerMessage.internal_static_com_calbelia_googleproto_appDetails_descriptor;
    }

    protected m0.f_2
        internalGetFieldAccessorTable() {
      m0.f_2 table = IamliveCommonClientServerMessage.internal_static_com_calbelia_googleproto_appDetails_fieldAccessorTable;
      table.f(
              appDetails.class, Builder.class);
      return table;
    }

    private int bitField0_;
    public static final int SAPPNAME_FIELD_NUMBER = 1;
    private volatile Object sAppName_;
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
      if (ref instanceof String) {
        return (String) ref;
      } else {
        m_2 bs =
            (m_2) ref;
        String s = bs.P();
        if (bs.K()) {
          sAppName_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string sAppName = 1;</code>
     */
    public m_2
        getSAppNameBytes() {
      Object ref = sAppName_;
      if (ref instanceof String) {
        m_2 b =
            m_2.f(
                (String) ref);
        sAppName_ = b;
        return b;
      } else {
        return (m_2) ref;
      }
    }

    public static final int SCUSTOMERID_FIELD_NUMBER = 2;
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
        m_2 bs =
            (m_2) ref;
        String s = bs.P();
        if (bs.K()) {
          sCustomerId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string sCustomerId = 2;</code>
     */
    public m_2
        getSCustomerIdBytes() {
      Object ref = sCustomerId_;
      if (ref instanceof String) {
        m_2 b =
            m_2.f(
                (String) ref);
        sCustomerId_ = b;
        return b;
      } else {
        return (m_2) ref;
      }
    }

    public static final int SAPPID_FIELD_NUMBER = 3;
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
        m_2 bs =
            (m_2) ref;
        String s = bs.P();
        if (bs.K()) {
          sAppId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string sAppId = 3;</code>
     */
    public m_2
        getSAppIdBytes() {
      Object ref = sAppId_;
      if (ref instanceof String) {
        m_2 b =
            m_2.f(
                (String) ref);
        sAppId_ = b;
        return b;
      } else {
        return (m_2) ref;
      }
    }

    public static final int SAPPSECRET_FIELD_NUMBER = 4;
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
        m_2 bs =
            (m_2) ref;
        String s = bs.P();
        if (bs.K()) {
          sAppSecret_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string sAppSecret = 4;</code>
     */
    public m_2
        getSAppSecretBytes() {
      Object ref = sAppSecret_;
      if (ref instanceof String) {
        m_2 b =
            m_2.f(
                (String) ref);
        sAppSecret_ = b;
        return b;
      } else {
        return (m_2) ref;
      }
    }

    public static final int ECPASSPSTNCREDTYPE_FIELD_NUMBER = 5;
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
      cpassPstnCredType result = cpassPstnCredType.valueOf(eCpassPstnCredType_);
      return result == null ? cpassPstnCredType.E_UNKNOWN_CPASS_PSTN_CRED_TYPE : result;
    }

    public static final int SDEVMOBNUM_FIELD_NUMBER = 6;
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
        m_2 bs =
            (m_2) ref;
        String s = bs.P();
        if (bs.K()) {
          sDevMobNum_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string sDevMobNum = 6;</code>
     */
    public m_2
        getSDevMobNumBytes() {
      Object ref = sDevMobNum_;
      if (ref instanceof String) {
        m_2 b =
            m_2.f(
                (String) ref);
        sDevMobNum_ = b;
        return b;
      } else {
        return (m_2) ref;
      }
    }

    public static final int SDEVPSTNPASSWORD_FIELD_NUMBER = 7;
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
        m_2 bs =
            (m_2) ref;
        String s = bs.P();
        if (bs.K()) {
          sDevPstnPassword_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string sDevPstnPassword = 7;</code>
     */
    public m_2
        getSDevPstnPasswordBytes() {
      Object ref = sDevPstnPassword_;
      if (ref instanceof String) {
        m_2 b =
            m_2.f(
                (String) ref);
        sDevPstnPassword_ = b;
        return b;
      } else {
        return (m_2) ref;
      }
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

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

    public void writeTo(q_2 output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        m0.writeString(output, 1, sAppName_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        m0.writeString(output, 2, sCustomerId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        m0.writeString(output, 3, sAppId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        m0.writeString(output, 4, sAppSecret_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.n0(5, eCpassPstnCredType_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        m0.writeString(output, 6, sDevMobNum_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        m0.writeString(output, 7, sDevPstnPassword_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += m0.computeStringSize(1, sAppName_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += m0.computeStringSize(2, sCustomerId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += m0.computeStringSize(3, sAppId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += m0.computeStringSize(4, sAppSecret_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += q_2
          .h(5, eCpassPstnCredType_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += m0.computeStringSize(6, sDevMobNum_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += m0.computeStringSize(7, sDevPstnPassword_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof appDetails)) {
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
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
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
        m_2 data)
        {
      return PARSER.parseFrom(data);
    }
    public static appDetails parseFrom(
        m_2 data,
        h0 extensionRegistry)
        {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static appDetails parseFrom(byte[] data)
        {
      return PARSER.parseFrom(data);
    }
    public static appDetails parseFrom(
        byte[] data,
        h0 extensionRegistry)
        {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static appDetails parseFrom(InputStream input)
        throws IOException {
      return m0
          .parseWithIOException(PARSER, input);
    }
    public static appDetails parseFrom(
        InputStream input,
        h0 extensionRegistry)
        throws IOException {
      return m0
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static appDetails parseDelimitedFrom(InputStream input)
        throws IOException {
      return m0
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static appDetails parseDelimitedFrom(
        InputStream input,
        h0 extensionRegistry)
        throws IOException {
      return m0
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static appDetails parseFrom(
        o_2 input)
        throws IOException {
      return m0
          .parseWithIOException(PARSER, input);
    }
    public static appDetails parseFrom(
        o_2 input,
        h0 extensionRegistry)
        throws IOException {
      return m0
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public f.d.d.i_2.a_2 newBuilderForType_2() {
      return newBuilderForType();
    }
    public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
    public static Builder newBuilder(appDetails prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this); }
    public f.d.d.g_2.a_2 toBuilder_2() {
      return toBuilder();
    }

    @Override
    protected Builder newBuilderForType(
        m0.c_2 parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.calbelia.googleproto.appDetails}
     */
    public static final class Builder extends
        m0.b_2 implements
        appDetailsOrBuilder {
      public static final u_2.b_2
          getDescriptor() {
        return IamliveCommonClientServerMessage.internal_static_com_calbelia_googleproto_appDetails_descriptor;
      }

      protected m0.f_2
          internalGetFieldAccessorTable() {
        m0.f_2 table = IamliveCommonClientServerMessage.internal_static_com_calbelia_googleproto_appDetails_fieldAccessorTable;
        table.f(
                appDetails.class, Builder.class);
        return table;
      }
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          m0.c_2 parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (m0.alwaysUseFieldBuilders) {
        }
      }
      public Builder clear() {
        super.clear_4();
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
      public f.d.d.g_2.a_2 clear_2() {
        return clear();
      }
      public f.d.d.i_2.a_2 clear_3() {
        return clear();
      }
      public m0.b_2 clear_4() {
        return clear();
      }

      public u_2.b_2
          getDescriptorForType() {
        return IamliveCommonClientServerMessage.internal_static_com_calbelia_googleproto_appDetails_descriptor;
      }

      public appDetails getDefaultInstanceForType() {
        return appDetails.getDefaultInstance();
      }

      public f.d.d.i_2 getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
      }

      public appDetails build() {
        appDetails result = buildPartial();
        if (!result.isInitialized()) {
          throw f.d.d.a_2.a_3
              .newUninitializedMessageException(result);
        }
        return result;
      }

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

      public f.d.d.i_2 buildPartial_2() {
        return buildPartial();
      }

      public Builder clone_2() {
        return (Builder) super.clone_2();
      }
      public f.d.d.g_2.a_2 clone_4() {
        return clone_2();
      }
      public f.d.d.i_2.a_2 clone_3() {
        return clone_2();
      }
      public Object clone() {
        return clone_2();
      }
      public Builder setField(
          u_2.g_2 field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          u_2.g_2 field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          u_2.k_2 oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public f.d.d.g_2.a_2 clearOneof_2(
          u_2.k_2 oneof) {
        return clearOneof(oneof);
      }
      public Builder setRepeatedField(
          u_2.g_2 field,
          int index, Object value) {
        return (Builder) super.setRepeatedField_2(field, index, value);
      }
      public m0.b_2 setRepeatedField_2(
          u_2.g_2 field,
          int index, Object value) {
        return setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          u_2.g_2 field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      public Builder mergeFrom(f.d.d.g_2 other) {
        if (other instanceof appDetails) {
          return mergeFrom((appDetails)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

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
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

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

      public Builder mergeFrom_2(
          o_2 input,
          h0 extensionRegistry)
          {
        try {
          appDetails parsedMessage = null;
          try {
            // lets the compiler accept the q0 handler below
            if (false) {
              throw (q0) null;
            }
            parsedMessage = appDetails.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (q0 e) {
            parsedMessage = (appDetails) e.a();
            throw e.l();
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }
      public f.d.d.g_2.a_2 mergeFrom_15(
          o_2 input,
          h0 extensionRegistry) {
        return mergeFrom_2(input, extensionRegistry);
      }
      public f.d.d.i_2.a_2 mergeFrom(
          o_2 input,
          h0 extensionRegistry) {
        return mergeFrom_2(input, extensionRegistry);
      }
      private int bitField0_;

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
          m_2 bs =
              (m_2) ref;
          String s = bs.P();
          if (bs.K()) {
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
      public m_2
          getSAppNameBytes() {
        Object ref = sAppName_;
        if (ref instanceof String) {
          m_2 b =
              m_2.f(
                  (String) ref);
          sAppName_ = b;
          return b;
        } else {
          return (m_2) ref;
        }
      }
      /**
       * <code>required string sAppName = 1;</code>
       */
      public Builder setSAppName(
          String value) {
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
        bitField0_ = (bitField0_ & ~0x00000001);
        sAppName_ = getDefaultInstance().getSAppName();
        onChanged();
        return this;
      }
      /**
       * <code>required string sAppName = 1;</code>
       */
      public Builder setSAppNameBytes(
          m_2 value) {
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
          m_2 bs =
              (m_2) ref;
          String s = bs.P();
          if (bs.K()) {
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
      public m_2
          getSCustomerIdBytes() {
        Object ref = sCustomerId_;
        if (ref instanceof String) {
          m_2 b =
              m_2.f(
                  (String) ref);
          sCustomerId_ = b;
          return b;
        } else {
          return (m_2) ref;
        }
      }
      /**
       * <code>required string sCustomerId = 2;</code>
       */
      public Builder setSCustomerId(
          String value) {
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
          m_2 value) {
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
          m_2 bs =
              (m_2) ref;
          String s = bs.P();
          if (bs.K()) {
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
      public m_2
          getSAppIdBytes() {
        Object ref = sAppId_;
        if (ref instanceof String) {
          m_2 b =
              m_2.f(
                  (String) ref);
          sAppId_ = b;
          return b;
        } else {
          return (m_2) ref;
        }
      }
      /**
       * <code>required string sAppId = 3;</code>
       */
      public Builder setSAppId(
          String value) {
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
          m_2 value) {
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
          m_2 bs =
              (m_2) ref;
          String s = bs.P();
          if (bs.K()) {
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
      public m_2
          getSAppSecretBytes() {
        Object ref = sAppSecret_;
        if (ref instanceof String) {
          m_2 b =
              m_2.f(
                  (String) ref);
          sAppSecret_ = b;
          return b;
        } else {
          return (m_2) ref;
        }
      }
      /**
       * <code>required string sAppSecret = 4;</code>
       */
      public Builder setSAppSecret(
          String value) {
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
          m_2 value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        sAppSecret_ = value;
        onChanged();
        return this;
      }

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
          m_2 bs =
              (m_2) ref;
          String s = bs.P();
          if (bs.K()) {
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
      public m_2
          getSDevMobNumBytes() {
        Object ref = sDevMobNum_;
        if (ref instanceof String) {
          m_2 b =
              m_2.f(
                  (String) ref);
          sDevMobNum_ = b;
          return b;
        } else {
          return (m_2) ref;
        }
      }
      /**
       * <code>optional string sDevMobNum = 6;</code>
       */
      public Builder setSDevMobNum(
          String value) {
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
          m_2 value) {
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
          m_2 bs =
              (m_2) ref;
          String s = bs.P();
          if (bs.K()) {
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
      public m_2
          getSDevPstnPasswordBytes() {
        Object ref = sDevPstnPassword_;
        if (ref instanceof String) {
          m_2 b =
              m_2.f(
                  (String) ref);
          sDevPstnPassword_ = b;
          return b;
        } else {
          return (m_2) ref;
        }
      }
      /**
       * <code>optional string sDevPstnPassword = 7;</code>
       */
      public Builder setSDevPstnPassword(
          String value) {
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
          m_2 value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        sDevPstnPassword_ = value;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
          final n0 unknownFields) {
        return (Builder) super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final n0 unknownFields) {
        return (Builder) super.mergeUnknownFields(unknownFields);
      }

      public f.d.d.g_2.a_2 mergeUnknownFields_2(
          n0 unknownFields) {
        return mergeUnknownFields(unknownFields);
      }

      // Rethrows a checked exception without declaring it.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }

    private static final appDetails DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new appDetails();
    }

    public static appDetails getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Deprecated public static final t_2<appDetails>
        PARSER = new f.d.d.f_2<appDetails>() {
      public appDetails parsePartialFrom(
          o_2 input,
          h0 extensionRegistry)
          {
        return new appDetails(input, extensionRegistry);
      }
    };

    public static t_2<appDetails> parser() {
      return PARSER;
    }

    @Override
    public t_2<appDetails> getParserForType() {
      return PARSER;
    }

    public appDetails getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public f.d.d.i_2 getDefaultInstanceForType_2() {
      return getDefaultInstanceForType();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }


  public static void registerAllExtensions(
      c0 registry) {
    registerAllExtensions(
        (h0) registry);
  }
  public static void registerAllExtensions(
      h0 registry) {
  }
}
