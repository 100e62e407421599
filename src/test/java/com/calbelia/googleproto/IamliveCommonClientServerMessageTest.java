/*
 * Checks the generated protobuf classes in IamliveCommonClientServerMessage: a full appDetails
 * message survives serialisation, a missing required field stops build(), and every listed enum
 * maps its numbers, constants and descriptors both ways.
 */
package com.calbelia.googleproto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.calbelia.googleproto.IamliveCommonClientServerMessage.*;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UninitializedMessageException;
import org.junit.Test;

public class IamliveCommonClientServerMessageTest {

  @Test
  public void fullMessageSurvivesRoundTrip() throws Exception {
    appDetails sent = appDetails.newBuilder().setSAppName("app").setSCustomerId("c1").setSAppId("id")
        .setSAppSecret("s\u00e9cret").setECpassPstnCredType(cpassPstnCredType.E_DEFAULT_SIP_PASSWORD)
        .setSDevMobNum("+15550100").setSDevPstnPassword("pw").build();
    // equals compares every field after the byte round trip; the "é" in the secret checks that
    // non-ASCII text survives string encoding.
    appDetails got = appDetails.parseFrom(sent.toByteString());
    assertEquals(sent, got);
    assertEquals("s\u00e9cret", got.getSAppSecret());
    assertSame(cpassPstnCredType.E_DEFAULT_SIP_PASSWORD, got.getECpassPstnCredType());
    // Field number 3 is sAppId, and reflective access by that name returns the same value as the
    // typed getter.
    assertEquals("sAppId", appDetails.getDescriptor().findFieldByNumber(3).getName());
    assertEquals("id", got.getField(appDetails.getDescriptor().findFieldByName("sAppId")));
  }

  @Test
  public void missingRequiredFieldFailsBuild() {
    // sAppId is left unset, as are the mobile number, password and credential type; only sAppId is
    // reported missing, so it is the only required one of these.
    appDetails.Builder b = appDetails.newBuilder().setSAppName("app").setSCustomerId("c1").setSAppSecret("s");
    assertFalse(b.isInitialized());
    // buildPartial skips the check and returns the incomplete message, while build() throws.
    assertFalse(b.buildPartial().isInitialized());
    try {
      b.build();
      fail("build() without sAppId");
    } catch (UninitializedMessageException expected) {
      assertEquals("[sAppId]", expected.getMissingFields().toString());
    }
  }

  @Test
  public void enumsMapNumbersBothWays() throws Exception {
    Class<?>[] types = {promotionalType.class, callType.class, osType.class, cpassPstnCredType.class,
        requestDirection.class, smsStatusType.class};
    for (Class<?> type : types) {
      for (Object o : type.getEnumConstants()) {
        ProtocolMessageEnum e = (ProtocolMessageEnum) o;
        assertEquals(type.getSimpleName(), e.getDescriptorForType().getName());
        assertEquals(((Enum<?>) o).name(), e.getValueDescriptor().getName());
        assertEquals(e.getNumber(), e.getValueDescriptor().getNumber());
        // forNumber is static, so it is invoked with a null receiver, and it must return the very
        // same constant.
        assertSame(o, type.getMethod("forNumber", int.class).invoke(null, e.getNumber()));
      }
    }
    // 9 is not a defined number for smsStatusType, so forNumber returns null rather than throwing.
    assertEquals(null, smsStatusType.forNumber(9));
  }
}
