/*
 * Defines three protocol buffer message types: a conversation record (Talk), the work-order
 * details it can carry (WorkOrderInfo), and an ordered list of conversations (Talks). Each type
 * has an immutable message class, a mutable Builder, and a read-only OrBuilder interface that both
 * implement. Incoming bytes go through each type's PARSER into a private constructor that loops
 * over wire tags and stores each known field. Outgoing bytes come from writeTo, which skips every
 * field still at its proto3 default. Builders collect values; buildPartial copies them into a new
 * message, and mergeFrom overlays only non-default fields. The static block at the end of the
 * outer class builds the schema descriptor and the field-accessor tables, which every descriptor
 * lookup and reflective call in the nested classes reads.
 */
package io.fennemex.oversea.customercenter.proto.v1;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Namespace-only holder. The private constructor blocks instances. The static descriptor state at
 * the end is shared by Talk, WorkOrderInfo and Talks for schema lookups and reflective field
 * access.
 */
public final class ProtoTalk {
    private ProtoTalk() {
    }

    /**
     * This schema declares no extensions, so there is nothing to register and the registry is left
     * unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The cast selects the lite overload above. Without it the call would resolve to this same
        // method and recurse until the stack overflows.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Read-only contract met by both Talk and Talk.Builder, so read-only code can take either a
     * finished message or one still being built. Each string field has a String getter and a
     * ByteString getter over the same stored value. The enum field has a raw-number getter and a
     * typed getter. The sub-message has a presence test plus two getters that never return null.
     */
    public interface TalkOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>string id = 1;</code>
         */
        String getId();

        /**
         * <code>string id = 1;</code>
         */
        ByteString
        getIdBytes();

        /**
         * <code>string playerId = 2;</code>
         */
        String getPlayerId();

        /**
         * <code>string playerId = 2;</code>
         */
        ByteString
        getPlayerIdBytes();

        /**
         * <code>string waiterId = 3;</code>
         */
        String getWaiterId();

        /**
         * <code>string waiterId = 3;</code>
         */
        ByteString
        getWaiterIdBytes();

        /**
         * <code>string workOrderNo = 4;</code>
         */
        String getWorkOrderNo();

        /**
         * <code>string workOrderNo = 4;</code>
         */
        ByteString
        getWorkOrderNoBytes();

        /**
         * <code>int64 createTime = 5;</code>
         */
        long getCreateTime();

        /**
         * <code>int64 waiterLastSpeak = 6;</code>
         */
        long getWaiterLastSpeak();

        /**
         * <code>int64 playerLastSpeak = 7;</code>
         */
        long getPlayerLastSpeak();

        /**
         * <code>bool waiterHaveNew = 8;</code>
         */
        boolean getWaiterHaveNew();

        /**
         * <code>bool playerHaveNew = 9;</code>
         */
        boolean getPlayerHaveNew();

        /**
         * <code>string waiterName = 10;</code>
         */
        String getWaiterName();

        /**
         * <code>string waiterName = 10;</code>
         */
        ByteString
        getWaiterNameBytes();

        /**
         * <code>string dealTotalTime = 11;</code>
         */
        String getDealTotalTime();

        /**
         * <code>string dealTotalTime = 11;</code>
         */
        ByteString
        getDealTotalTimeBytes();

        /**
         * <code>.io.fennemex.oversea.customercenter.proto.v1.Talk.TalkStatusType talkStatusType = 10001;</code>
         */
        int getTalkStatusTypeValue();

        /**
         * <code>.io.fennemex.oversea.customercenter.proto.v1.Talk.TalkStatusType talkStatusType = 10001;</code>
         */
        ProtoTalk.Talk.TalkStatusType getTalkStatusType();

        /**
         * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
         */
        boolean hasWorkOrderInfo();

        /**
         * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
         */
        ProtoTalk.WorkOrderInfo getWorkOrderInfo();

        /**
         * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
         */
        ProtoTalk.WorkOrderInfoOrBuilder getWorkOrderInfoOrBuilder();
    }

    /**
     * Protobuf type {@code io.fennemex.oversea.customercenter.proto.v1.Talk}
     */
    public static final class Talk extends
            GeneratedMessageV3 implements
            TalkOrBuilder {
        /**
         * Fixed Java-serialization version id for Talk, the immutable conversation message whose
         * fields are read through the accessors below and written by writeTo.
         */
        private static final long serialVersionUID = 0L;

        // Use Talk.newBuilder() to construct.
        private Talk(GeneratedMessageV3.Builder<?> builder) {
            // Used by Builder.buildPartial. The base constructor takes the builder's unknown
            // fields, and buildPartial then copies every declared field into the new object by
            // hand.
            super(builder);
        }

        /**
         * Sets every string field to the empty string and the enum to 0 (unknown). Longs and
         * booleans keep Java's 0 and false, and workOrderInfo_ stays null, meaning absent.
         * DEFAULT_INSTANCE and the parsing constructor both start from this state.
         */
        private Talk() {
            id_ = "";
            playerId_ = "";
            waiterId_ = "";
            workOrderNo_ = "";
            waiterName_ = "";
            dealTotalTime_ = "";
            talkStatusType_ = 0;
        }

        /**
         * Holds fields whose tags matched no case in the parsing constructor. writeTo writes them
         * back, so they survive a read-then-write round trip.
         */
        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads one Talk from the stream, starting from the defaults set by this(). It loops over
         * tags until the end of input, storing known fields and keeping the rest as unknown
         * fields. A scalar field that occurs twice keeps its last value; a repeated workOrderInfo
         * is merged instead.
         */
        private Talk(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // The registry is later handed to parseUnknownField and readMessage, so a null one is
            // rejected here, before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Unknown fields are gathered in a local builder and attached only in the finally
            // block. Even a parse that fails partway therefore carries what it had read.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is the field number shifted left three bits, OR-ed with the wire
                    // type. For example, field 1 as a length-delimited string gives (1 << 3) | 2 =
                    // 10, the first case below.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of the input or of an enclosing length
                        // limit, which is the normal way the loop stops.
                        case 0:
                            done = true;
                            break;
                        // Stores any tag without a matching case. It returns false for an
                        // end-group tag, which also stops the loop. Placing this label before the
                        // cases does not change how Java's switch picks a branch.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            // Field 1, tag 10. readStringRequireUtf8 throws
                            // InvalidProtocolBufferException on bytes that are not valid UTF-8, so
                            // after a parse id_ holds a decoded String rather than raw bytes.
                            String s = input.readStringRequireUtf8();

                            id_ = s;
                            break;
                        }
                        // Field 2, playerId: (2 << 3) | 2 = 18. Same UTF-8 check as id.
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            playerId_ = s;
                            break;
                        }
                        // Field 3, waiterId: (3 << 3) | 2 = 26.
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            waiterId_ = s;
                            break;
                        }
                        // Field 4, workOrderNo: (4 << 3) | 2 = 34. This is Talk's own copy,
                        // separate from the workOrderNo inside workOrderInfo.
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            workOrderNo_ = s;
                            break;
                        }
                        // Field 5, createTime, is a varint (wire type 0): (5 << 3) | 0 = 40.
                        // readInt64 reads up to ten bytes, and a negative value always takes all
                        // ten.
                        case 40: {

                            createTime_ = input.readInt64();
                            break;
                        }
                        // Field 6, waiterLastSpeak: (6 << 3) | 0 = 48.
                        case 48: {

                            waiterLastSpeak_ = input.readInt64();
                            break;
                        }
                        // Field 7, playerLastSpeak: (7 << 3) | 0 = 56.
                        case 56: {

                            playerLastSpeak_ = input.readInt64();
                            break;
                        }
                        // Field 8, waiterHaveNew: (8 << 3) | 0 = 64. readBool turns any nonzero
                        // varint into true.
                        case 64: {

                            waiterHaveNew_ = input.readBool();
                            break;
                        }
                        // Field 9, playerHaveNew: (9 << 3) | 0 = 72.
                        case 72: {

                            playerHaveNew_ = input.readBool();
                            break;
                        }
                        // Field 10, waiterName: (10 << 3) | 2 = 82. This is still a one-byte tag
                        // because it is below 128.
                        case 82: {
                            String s = input.readStringRequireUtf8();

                            waiterName_ = s;
                            break;
                        }
                        // Field 11, dealTotalTime: (11 << 3) | 2 = 90. The value is kept as text;
                        // nothing here parses it as a number.
                        case 90: {
                            String s = input.readStringRequireUtf8();

                            dealTotalTime_ = s;
                            break;
                        }
                        // Field 10001, talkStatusType: (10001 << 3) | 0 = 80008. The raw number is
                        // stored without checking it against the enum. An undeclared number such
                        // as 9 is kept, read back by getTalkStatusTypeValue, and written out again
                        // unchanged.
                        case 80008: {
                            int rawValue = input.readEnum();

                            talkStatusType_ = rawValue;
                            break;
                        }
                        // Field 10002, workOrderInfo: (10002 << 3) | 2 = 80018. When the field
                        // occurs twice, the earlier value is turned into a builder and the new one
                        // is merged over it. A first copy setting roleId and a second setting
                        // language yield one WorkOrderInfo with both.
                        case 80018: {
                            ProtoTalk.WorkOrderInfo.Builder subBuilder = null;
                            if (workOrderInfo_ != null) {
                                subBuilder = workOrderInfo_.toBuilder();
                            }
                            workOrderInfo_ = input.readMessage(ProtoTalk.WorkOrderInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(workOrderInfo_);
                                workOrderInfo_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this half-filled object to the exception, so
                // Builder.mergeFrom(CodedInputStream) can still merge the fields read before the
                // error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are wrapped so callers see one exception type, again with the
                // partial message attached.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so the object never leaves this constructor
                // with unknownFields unset.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the Talk schema stored by the outer class's static block. Touching ProtoTalk
         * here first runs that block if it has not yet run.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_Talk_descriptor;
        }

        /**
         * Backs the reflective getField and setField calls. On first use,
         * ensureFieldAccessorsInitialized binds the camel-case names listed in the static block to
         * the accessor methods of this class and its Builder.
         */
        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_Talk_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ProtoTalk.Talk.class, ProtoTalk.Talk.Builder.class);
        }

        /**
         * Protobuf enum {@code io.fennemex.oversea.customercenter.proto.v1.Talk.TalkStatusType}
         */
        public enum TalkStatusType
                implements ProtocolMessageEnum {
            /**
             * <code>unknown = 0;</code>
             */
            unknown(0),
            /**
             * <code>playerSpeak = 1;</code>
             */
            playerSpeak(1),
            /**
             * <code>kefuSpeak = 2;</code>
             */
            kefuSpeak(2),
            /**
             * <code>closed = 3;</code>
             */
            closed(3),
            /**
             * Returned by the typed getters when the stored number matches none of the four
             * declared constants. -1 is not a wire number, and getNumber throws for it.
             */
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>unknown = 0;</code>
             */
            public static final int unknown_VALUE = 0;
            /**
             * <code>playerSpeak = 1;</code>
             */
            public static final int playerSpeak_VALUE = 1;
            /**
             * <code>kefuSpeak = 2;</code>
             */
            public static final int kefuSpeak_VALUE = 2;
            /**
             * <code>closed = 3;</code>
             */
            public static final int closed_VALUE = 3;


            /**
             * Gives the number written on the wire. Throwing for UNRECOGNIZED keeps that constant
             * from ever being stored, which is why Builder.setTalkStatusType(UNRECOGNIZED) fails.
             */
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static TalkStatusType valueOf(int value) {
                // Deprecated alias that forwards to forNumber. The message and builder getters
                // still call it, so it also returns null for undeclared numbers.
                return forNumber(value);
            }

            /**
             * Maps the four declared numbers to constants and returns null, not UNRECOGNIZED, for
             * anything else. forNumber(3) gives closed and forNumber(7) gives null, so every
             * caller must handle null.
             */
            public static TalkStatusType forNumber(int value) {
                switch (value) {
                    case 0:
                        return unknown;
                    case 1:
                        return playerSpeak;
                    case 2:
                        return kefuSpeak;
                    case 3:
                        return closed;
                    default:
                        return null;
                }
            }

            /**
             * Exposes the number-to-constant lookup to the protobuf runtime as one shared object.
             */
            public static Internal.EnumLiteMap<TalkStatusType>
            internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Single shared lookup instance. findValueByNumber forwards to forNumber, so it too
             * returns null for numbers outside 0 to 3.
             */
            private static final Internal.EnumLiteMap<
                    TalkStatusType> internalValueMap =
                    new Internal.EnumLiteMap<TalkStatusType>() {
                        public TalkStatusType findValueByNumber(int number) {
                            return TalkStatusType.forNumber(number);
                        }
                    };

            /**
             * Picks the schema value by ordinal, so the first four constants must stay declared in
             * the same order the schema lists them: unknown, playerSpeak, kefuSpeak, closed.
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
             * Talk declares exactly one nested enum, so it sits at index 0 of Talk's enum types.
             */
            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return ProtoTalk.Talk.getDescriptor().getEnumTypes().get(0);
            }

            /**
             * Cached result of values(), so valueOf(descriptor) reads one array instead of copying
             * a new one on each call.
             */
            private static final TalkStatusType[] VALUES = values();

            /**
             * Rejects descriptors from any other enum type and maps index -1 to UNRECOGNIZED.
             * Otherwise it picks by position: a descriptor at index 2 returns kefuSpeak.
             */
            public static TalkStatusType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                if (desc.getIndex() == -1) {
                    return UNRECOGNIZED;
                }
                return VALUES[desc.getIndex()];
            }

            /**
             * Wire number passed to the constructor; -1 for UNRECOGNIZED.
             */
            private final int value;

            private TalkStatusType(int value) {
                this.value = value;
            }
        }

        /**
         * Field numbers are public for callers and are also mixed into hashCode, so changing one
         * changes every hash.
         */
        public static final int ID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString for the same text. The two getters below convert
         * on demand and cache the result back here. The field is volatile, so a thread that sees
         * the swapped reference sees the whole object.
         */
        private volatile Object id_;

        /**
         * <code>string id = 1;</code>
         */
        @Override
        public String getId() {
            // Returns the cached String, or decodes the held ByteString once as UTF-8 and keeps
            // the String for later calls. A value set through Builder.setIdBytes reaches the
            // message as a ByteString and takes this path.
            Object ref = id_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                id_ = s;
                return s;
            }
        }

        /**
         * <code>string id = 1;</code>
         */
        @Override
        public ByteString
        getIdBytes() {
            // Encodes the String to UTF-8 once and keeps the bytes. writeTo and getSerializedSize
            // both call this, so after the first serialisation the field holds bytes and the next
            // getId decodes again.
            Object ref = id_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                id_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 2, written under tag 18. Storage and caching follow the same String-or-ByteString
         * scheme as id_.
         */
        public static final int PLAYERID_FIELD_NUMBER = 2;
        private volatile Object playerId_;

        /**
         * <code>string playerId = 2;</code>
         */
        @Override
        public String getPlayerId() {
            // Decodes and caches as getId does. Both stored forms compare equal, because equals
            // and hashCode go through this String getter.
            Object ref = playerId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                playerId_ = s;
                return s;
            }
        }

        /**
         * <code>string playerId = 2;</code>
         */
        @Override
        public ByteString
        getPlayerIdBytes() {
            // Encodes and caches as getIdBytes does. An empty result is how writeTo decides to
            // skip the field.
            Object ref = playerId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                playerId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 3, tag 26, with the same dual storage as id_.
         */
        public static final int WAITERID_FIELD_NUMBER = 3;
        private volatile Object waiterId_;

        /**
         * <code>string waiterId = 3;</code>
         */
        @Override
        public String getWaiterId() {
            // A message parsed from bytes already holds a String here, so this returns at once
            // without decoding.
            Object ref = waiterId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                waiterId_ = s;
                return s;
            }
        }

        /**
         * <code>string waiterId = 3;</code>
         */
        @Override
        public ByteString
        getWaiterIdBytes() {
            // Cached bytes are reused by writeTo and getSerializedSize, so the UTF-8 encoding runs
            // once per message.
            Object ref = waiterId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                waiterId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 4, tag 34. This is a separate field from WorkOrderInfo's own workOrderNo (field 1
         * there), and nothing in this class keeps the two equal.
         */
        public static final int WORKORDERNO_FIELD_NUMBER = 4;
        private volatile Object workOrderNo_;

        /**
         * <code>string workOrderNo = 4;</code>
         */
        @Override
        public String getWorkOrderNo() {
            // Same lazy decode as getId; the first call after a ByteString was stored replaces it
            // with the String.
            Object ref = workOrderNo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                workOrderNo_ = s;
                return s;
            }
        }

        /**
         * <code>string workOrderNo = 4;</code>
         */
        @Override
        public ByteString
        getWorkOrderNoBytes() {
            // Same lazy encode as getIdBytes; it returns the ByteString.EMPTY-equivalent empty
            // value for the default "".
            Object ref = workOrderNo_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                workOrderNo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 5. As a proto3 scalar, 0 means unset: writeTo omits it, and Builder.mergeFrom
         * cannot copy a 0 over a nonzero value.
         */
        public static final int CREATETIME_FIELD_NUMBER = 5;
        private long createTime_;

        /**
         * <code>int64 createTime = 5;</code>
         */
        @Override
        public long getCreateTime() {
            return createTime_;
        }

        /**
         * Field 6, int64, tag 48. Same zero-means-unset rule as createTime_.
         */
        public static final int WAITERLASTSPEAK_FIELD_NUMBER = 6;
        private long waiterLastSpeak_;

        /**
         * <code>int64 waiterLastSpeak = 6;</code>
         */
        @Override
        public long getWaiterLastSpeak() {
            return waiterLastSpeak_;
        }

        /**
         * Field 7, int64, tag 56. Same zero-means-unset rule.
         */
        public static final int PLAYERLASTSPEAK_FIELD_NUMBER = 7;
        private long playerLastSpeak_;

        /**
         * <code>int64 playerLastSpeak = 7;</code>
         */
        @Override
        public long getPlayerLastSpeak() {
            return playerLastSpeak_;
        }

        /**
         * Field 8, bool, tag 64. false is the unset value and is never written.
         */
        public static final int WAITERHAVENEW_FIELD_NUMBER = 8;
        private boolean waiterHaveNew_;

        /**
         * <code>bool waiterHaveNew = 8;</code>
         */
        @Override
        public boolean getWaiterHaveNew() {
            return waiterHaveNew_;
        }

        /**
         * Field 9, bool, tag 72. Same rule as waiterHaveNew_.
         */
        public static final int PLAYERHAVENEW_FIELD_NUMBER = 9;
        private boolean playerHaveNew_;

        /**
         * <code>bool playerHaveNew = 9;</code>
         */
        @Override
        public boolean getPlayerHaveNew() {
            return playerHaveNew_;
        }

        /**
         * Field 10, tag 82, with String-or-ByteString storage as for id_.
         */
        public static final int WAITERNAME_FIELD_NUMBER = 10;
        private volatile Object waiterName_;

        /**
         * <code>string waiterName = 10;</code>
         */
        @Override
        public String getWaiterName() {
            // Decodes a held ByteString once and caches the String.
            Object ref = waiterName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                waiterName_ = s;
                return s;
            }
        }

        /**
         * <code>string waiterName = 10;</code>
         */
        @Override
        public ByteString
        getWaiterNameBytes() {
            // Encodes once and caches; writeTo tests the result for emptiness.
            Object ref = waiterName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                waiterName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 11, tag 90. It is kept as text; no method in this class parses it into a number.
         */
        public static final int DEALTOTALTIME_FIELD_NUMBER = 11;
        private volatile Object dealTotalTime_;

        /**
         * <code>string dealTotalTime = 11;</code>
         */
        @Override
        public String getDealTotalTime() {
            // Same lazy decode-and-cache as the other string getters.
            Object ref = dealTotalTime_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                dealTotalTime_ = s;
                return s;
            }
        }

        /**
         * <code>string dealTotalTime = 11;</code>
         */
        @Override
        public ByteString
        getDealTotalTimeBytes() {
            // Same lazy encode-and-cache; an empty result keeps field 11 off the wire.
            Object ref = dealTotalTime_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                dealTotalTime_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Above 15, so its tag takes more than one byte: 80008 needs three varint bytes, because
         * it lies between 16384 and 2097151.
         */
        public static final int TALKSTATUSTYPE_FIELD_NUMBER = 10001;
        /**
         * Raw enum number rather than the constant, so undeclared numbers read from the wire are
         * kept and written back out.
         */
        private int talkStatusType_;

        /**
         * <code>.io.fennemex.oversea.customercenter.proto.v1.Talk.TalkStatusType talkStatusType = 10001;</code>
         */
        @Override
        public int getTalkStatusTypeValue() {
            // Returns the stored number even when it matches no declared constant, for example 9.
            return talkStatusType_;
        }

        /**
         * <code>.io.fennemex.oversea.customercenter.proto.v1.Talk.TalkStatusType talkStatusType = 10001;</code>
         */
        @Override
        public ProtoTalk.Talk.TalkStatusType getTalkStatusType() {
            // valueOf returns null for undeclared numbers, and that null becomes UNRECOGNIZED.
            // With a stored 9, this returns UNRECOGNIZED while getTalkStatusTypeValue returns 9.
            ProtoTalk.Talk.TalkStatusType result = ProtoTalk.Talk.TalkStatusType.valueOf(talkStatusType_);
            return result == null ? ProtoTalk.Talk.TalkStatusType.UNRECOGNIZED : result;
        }

        public static final int WORKORDERINFO_FIELD_NUMBER = 10002;
        /**
         * null means absent, which differs from a present but empty sub-message. Only a present
         * one is written and counted in equals and hashCode.
         */
        private ProtoTalk.WorkOrderInfo workOrderInfo_;

        /**
         * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
         */
        @Override
        public boolean hasWorkOrderInfo() {
            // The only way to tell an absent sub-message from an empty one, since the getter below
            // never returns null.
            return workOrderInfo_ != null;
        }

        /**
         * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
         */
        @Override
        public ProtoTalk.WorkOrderInfo getWorkOrderInfo() {
            // Never null. When the field is absent it returns the shared default WorkOrderInfo,
            // whose seven fields are all empty strings.
            return workOrderInfo_ == null ? ProtoTalk.WorkOrderInfo.getDefaultInstance() : workOrderInfo_;
        }

        /**
         * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
         */
        @Override
        public ProtoTalk.WorkOrderInfoOrBuilder getWorkOrderInfoOrBuilder() {
            // The message is its own read-only view, so this just returns getWorkOrderInfo().
            return getWorkOrderInfo();
        }

        /**
         * Caches the initialization check: -1 means not yet computed, 1 means initialized.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * No field is required, so the first call stores 1 and every later call returns true from
         * the cache.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in field-number order and skips each one still at its default. getIdBytes
         * both tests emptiness and caches the encoded bytes, which writeString then takes directly
         * because it accepts either stored form.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!getIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, id_);
            }
            if (!getPlayerIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, playerId_);
            }
            if (!getWaiterIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, waiterId_);
            }
            if (!getWorkOrderNoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, workOrderNo_);
            }
            // Zero longs are skipped. A createTime of 0 produces no bytes and reads back as 0
            // anyway.
            if (createTime_ != 0L) {
                output.writeInt64(5, createTime_);
            }
            if (waiterLastSpeak_ != 0L) {
                output.writeInt64(6, waiterLastSpeak_);
            }
            if (playerLastSpeak_ != 0L) {
                output.writeInt64(7, playerLastSpeak_);
            }
            // Booleans are written only when true; false is the default a reader already assumes.
            if (waiterHaveNew_ != false) {
                output.writeBool(8, waiterHaveNew_);
            }
            if (playerHaveNew_ != false) {
                output.writeBool(9, playerHaveNew_);
            }
            if (!getWaiterNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, waiterName_);
            }
            if (!getDealTotalTimeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, dealTotalTime_);
            }
            // Skipped when equal to unknown's number 0. getNumber does not throw here because
            // unknown is a declared constant, not UNRECOGNIZED.
            if (talkStatusType_ != ProtoTalk.Talk.TalkStatusType.unknown.getNumber()) {
                output.writeEnum(10001, talkStatusType_);
            }
            // Written whenever present, even if empty. An empty WorkOrderInfo still costs a
            // three-byte tag plus a one-byte zero length, 4 bytes in all.
            if (workOrderInfo_ != null) {
                output.writeMessage(10002, getWorkOrderInfo());
            }
            // Unknown fields go last, so fields this class cannot name survive a parse-and-write
            // round trip.
            unknownFields.writeTo(output);
        }

        /**
         * memoizedSize is -1 until first computed. The message is immutable, so the first result
         * is kept and returned on later calls.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Each condition must match writeTo exactly. Otherwise the length prefix an enclosing
            // message writes from this size would disagree with the bytes actually written.
            if (!getIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, id_);
            }
            if (!getPlayerIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, playerId_);
            }
            if (!getWaiterIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, waiterId_);
            }
            if (!getWorkOrderNoBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, workOrderNo_);
            }
            // computeInt64Size is tag plus varint: createTime 1000 costs 1 + 2 = 3 bytes, while -1
            // costs 1 + 10 = 11.
            if (createTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(5, createTime_);
            }
            if (waiterLastSpeak_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(6, waiterLastSpeak_);
            }
            if (playerLastSpeak_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(7, playerLastSpeak_);
            }
            // A true bool costs 2 bytes: a one-byte tag and a one-byte value.
            if (waiterHaveNew_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(8, waiterHaveNew_);
            }
            if (playerHaveNew_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(9, playerHaveNew_);
            }
            if (!getWaiterNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(10, waiterName_);
            }
            if (!getDealTotalTimeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(11, dealTotalTime_);
            }
            // A three-byte tag plus the varint of the number, so closed (3) costs 4 bytes.
            if (talkStatusType_ != ProtoTalk.Talk.TalkStatusType.unknown.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(10001, talkStatusType_);
            }
            // Tag plus length varint plus the sub-message's own getSerializedSize, which
            // WorkOrderInfo memoizes in turn.
            if (workOrderInfo_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(10002, getWorkOrderInfo());
            }
            // Unknown fields count too, matching the last step of writeTo.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares through the String getters, so a message holding bytes and one holding the same
         * text as a String are equal. Objects of other types fall through to the base-class
         * comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ProtoTalk.Talk)) {
                return super.equals(obj);
            }
            ProtoTalk.Talk other = (ProtoTalk.Talk) obj;

            if (!getId()
                    .equals(other.getId())) return false;
            if (!getPlayerId()
                    .equals(other.getPlayerId())) return false;
            if (!getWaiterId()
                    .equals(other.getWaiterId())) return false;
            if (!getWorkOrderNo()
                    .equals(other.getWorkOrderNo())) return false;
            if (getCreateTime()
                    != other.getCreateTime()) return false;
            if (getWaiterLastSpeak()
                    != other.getWaiterLastSpeak()) return false;
            if (getPlayerLastSpeak()
                    != other.getPlayerLastSpeak()) return false;
            if (getWaiterHaveNew()
                    != other.getWaiterHaveNew()) return false;
            if (getPlayerHaveNew()
                    != other.getPlayerHaveNew()) return false;
            if (!getWaiterName()
                    .equals(other.getWaiterName())) return false;
            if (!getDealTotalTime()
                    .equals(other.getDealTotalTime())) return false;
            // Compares raw numbers, so messages storing different undeclared numbers, such as 7
            // and 9, are unequal even though both read as UNRECOGNIZED.
            if (talkStatusType_ != other.talkStatusType_) return false;
            // Presence is compared before content, so an absent sub-message never equals an empty
            // one.
            if (hasWorkOrderInfo() != other.hasWorkOrderInfo()) return false;
            if (hasWorkOrderInfo()) {
                if (!getWorkOrderInfo()
                        .equals(other.getWorkOrderInfo())) return false;
            }
            // Unknown fields take part in equality, so two messages that differ only in
            // unrecognized data are unequal.
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * memoizedHashCode 0 means not yet computed. The hash starts at 41 and mixes in the
         * descriptor (times 19). Then, for each field, it mixes the field number (times 37) and
         * the value's hash (times 53), and finally the unknown fields (times 29).
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + ID_FIELD_NUMBER;
            hash = (53 * hash) + getId().hashCode();
            hash = (37 * hash) + PLAYERID_FIELD_NUMBER;
            hash = (53 * hash) + getPlayerId().hashCode();
            hash = (37 * hash) + WAITERID_FIELD_NUMBER;
            hash = (53 * hash) + getWaiterId().hashCode();
            hash = (37 * hash) + WORKORDERNO_FIELD_NUMBER;
            hash = (53 * hash) + getWorkOrderNo().hashCode();
            hash = (37 * hash) + CREATETIME_FIELD_NUMBER;
            // Internal.hashLong folds the two 32-bit halves of the long together, so the high bits
            // of timestamps still affect the hash.
            hash = (53 * hash) + Internal.hashLong(
                    getCreateTime());
            hash = (37 * hash) + WAITERLASTSPEAK_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getWaiterLastSpeak());
            hash = (37 * hash) + PLAYERLASTSPEAK_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getPlayerLastSpeak());
            hash = (37 * hash) + WAITERHAVENEW_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getWaiterHaveNew());
            hash = (37 * hash) + PLAYERHAVENEW_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getPlayerHaveNew());
            hash = (37 * hash) + WAITERNAME_FIELD_NUMBER;
            hash = (53 * hash) + getWaiterName().hashCode();
            hash = (37 * hash) + DEALTOTALTIME_FIELD_NUMBER;
            hash = (53 * hash) + getDealTotalTime().hashCode();
            hash = (37 * hash) + TALKSTATUSTYPE_FIELD_NUMBER;
            // Uses the raw enum number, so the hash agrees with equals for undeclared numbers too.
            hash = (53 * hash) + talkStatusType_;
            // The sub-message is mixed in only when present, matching the presence check in
            // equals.
            if (hasWorkOrderInfo()) {
                hash = (37 * hash) + WORKORDERINFO_FIELD_NUMBER;
                hash = (53 * hash) + getWorkOrderInfo().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Every parseFrom variant reads the whole input as one Talk through PARSER. Malformed
         * bytes raise InvalidProtocolBufferException.
         */
        public static ProtoTalk.Talk parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * The registry is passed on to the stream constructor, which rejects null.
         */
        public static ProtoTalk.Talk parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProtoTalk.Talk parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoTalk.Talk parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses the full array. Trailing garbage that forms no valid tag fails the parse rather
         * than being ignored.
         */
        public static ProtoTalk.Talk parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoTalk.Talk parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * parseWithIOException unwraps stream failures, so they surface as plain IOException
         * rather than InvalidProtocolBufferException.
         */
        public static ProtoTalk.Talk parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ProtoTalk.Talk parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, which lets several
         * messages share one stream. It returns null when the stream is already at its end.
         */
        public static ProtoTalk.Talk parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ProtoTalk.Talk parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads until the CodedInputStream's end or its current limit.
         */
        public static ProtoTalk.Talk parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ProtoTalk.Talk parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Same as the static newBuilder; gives an empty builder regardless of this message's
         * contents.
         */
        @Override
        public ProtoTalk.Talk.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * DEFAULT_INSTANCE.toBuilder() takes the short path below and returns a fresh, empty
         * Builder.
         */
        public static ProtoTalk.Talk.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts empty and merges the prototype, so only the prototype's non-default fields are
         * copied.
         */
        public static ProtoTalk.Talk.Builder newBuilder(ProtoTalk.Talk prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ProtoTalk.Talk.Builder toBuilder() {
            // The default instance has nothing to copy, so it is recognised by identity and the
            // merge is skipped.
            return this == DEFAULT_INSTANCE
                    ? new ProtoTalk.Talk.Builder() : new ProtoTalk.Talk.Builder().mergeFrom(this);
        }

        /**
         * Creates a builder nested under a parent builder; its onChanged calls notify that parent.
         */
        @Override
        protected ProtoTalk.Talk.Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            ProtoTalk.Talk.Builder builder = new ProtoTalk.Talk.Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code io.fennemex.oversea.customercenter.proto.v1.Talk}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<ProtoTalk.Talk.Builder> implements
                ProtoTalk.TalkOrBuilder {
            /**
             * Builder for Talk. Its fields mirror the message's and start at the same defaults;
             * the schema returned here is the same one Talk.getDescriptor returns.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_Talk_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_Talk_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ProtoTalk.Talk.class, ProtoTalk.Talk.Builder.class);
            }

            // Construct using ProtoTalk.Talk.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ProtoTalk.Talk.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets every field to its default and, through super.clear, drops unknown fields.
             */
            @Override
            public ProtoTalk.Talk.Builder clear() {
                super.clear();
                id_ = "";

                playerId_ = "";

                waiterId_ = "";

                workOrderNo_ = "";

                createTime_ = 0L;

                waiterLastSpeak_ = 0L;

                playerLastSpeak_ = 0L;

                waiterHaveNew_ = false;

                playerHaveNew_ = false;

                waiterName_ = "";

                dealTotalTime_ = "";

                talkStatusType_ = 0;

                // Both storage forms of workOrderInfo are dropped. A builder handed out earlier by
                // getWorkOrderInfoBuilder no longer feeds into this one.
                if (workOrderInfoBuilder_ == null) {
                    workOrderInfo_ = null;
                } else {
                    workOrderInfo_ = null;
                    workOrderInfoBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_Talk_descriptor;
            }

            @Override
            public ProtoTalk.Talk getDefaultInstanceForType() {
                return ProtoTalk.Talk.getDefaultInstance();
            }

            /**
             * No field is required, so the check never fails and build returns what buildPartial
             * returns.
             */
            @Override
            public ProtoTalk.Talk build() {
                ProtoTalk.Talk result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ProtoTalk.Talk buildPartial() {
                // Copies references, not contents. Strings, ByteStrings and the sub-message are
                // immutable, so the new message and this builder can share them.
                ProtoTalk.Talk result = new ProtoTalk.Talk(this);
                result.id_ = id_;
                result.playerId_ = playerId_;
                result.waiterId_ = waiterId_;
                result.workOrderNo_ = workOrderNo_;
                result.createTime_ = createTime_;
                result.waiterLastSpeak_ = waiterLastSpeak_;
                result.playerLastSpeak_ = playerLastSpeak_;
                result.waiterHaveNew_ = waiterHaveNew_;
                result.playerHaveNew_ = playerHaveNew_;
                result.waiterName_ = waiterName_;
                result.dealTotalTime_ = dealTotalTime_;
                result.talkStatusType_ = talkStatusType_;
                // If the nested field builder is in use, its current state is built now. Otherwise
                // the plain reference, possibly null for absent, is copied.
                if (workOrderInfoBuilder_ == null) {
                    result.workOrderInfo_ = workOrderInfo_;
                } else {
                    result.workOrderInfo_ = workOrderInfoBuilder_.build();
                }
                // Marks the builder clean, so later edits report to a parent builder again.
                onBuilt();
                return result;
            }

            @Override
            public ProtoTalk.Talk.Builder clone() {
                return super.clone();
            }

            /**
             * These overrides only narrow the return type to Talk.Builder for chaining. The base
             * class does the work through the accessor table.
             */
            @Override
            public ProtoTalk.Talk.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public ProtoTalk.Talk.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public ProtoTalk.Talk.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public ProtoTalk.Talk.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public ProtoTalk.Talk.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Talk values take the typed merge below. Other messages go to the base-class
             * reflective merge, which refuses a message of a different type.
             */
            @Override
            public ProtoTalk.Talk.Builder mergeFrom(Message other) {
                if (other instanceof ProtoTalk.Talk) {
                    return mergeFrom((ProtoTalk.Talk) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overlays only the fields set in other to non-default values. With this builder at
             * createTime 5 and other at 0, createTime stays 5, while other's playerId "p" replaces
             * this builder's playerId.
             */
            public ProtoTalk.Talk.Builder mergeFrom(ProtoTalk.Talk other) {
                // Identity check: merging the shared default instance changes nothing and skips
                // even the final onChanged.
                if (other == ProtoTalk.Talk.getDefaultInstance()) return this;
                if (!other.getId().isEmpty()) {
                    // Copies other's stored object directly, String or ByteString, without
                    // converting it.
                    id_ = other.id_;
                    onChanged();
                }
                if (!other.getPlayerId().isEmpty()) {
                    playerId_ = other.playerId_;
                    onChanged();
                }
                if (!other.getWaiterId().isEmpty()) {
                    waiterId_ = other.waiterId_;
                    onChanged();
                }
                if (!other.getWorkOrderNo().isEmpty()) {
                    workOrderNo_ = other.workOrderNo_;
                    onChanged();
                }
                // Goes through the setter, so the change is reported by that setter's onChanged.
                if (other.getCreateTime() != 0L) {
                    setCreateTime(other.getCreateTime());
                }
                if (other.getWaiterLastSpeak() != 0L) {
                    setWaiterLastSpeak(other.getWaiterLastSpeak());
                }
                if (other.getPlayerLastSpeak() != 0L) {
                    setPlayerLastSpeak(other.getPlayerLastSpeak());
                }
                if (other.getWaiterHaveNew() != false) {
                    setWaiterHaveNew(other.getWaiterHaveNew());
                }
                if (other.getPlayerHaveNew() != false) {
                    setPlayerHaveNew(other.getPlayerHaveNew());
                }
                if (!other.getWaiterName().isEmpty()) {
                    waiterName_ = other.waiterName_;
                    onChanged();
                }
                if (!other.getDealTotalTime().isEmpty()) {
                    dealTotalTime_ = other.dealTotalTime_;
                    onChanged();
                }
                // Compares the raw number, so any nonzero value, declared or not, is copied.
                if (other.talkStatusType_ != 0) {
                    setTalkStatusTypeValue(other.getTalkStatusTypeValue());
                }
                // Merges field by field into any existing sub-message instead of replacing it.
                if (other.hasWorkOrderInfo()) {
                    mergeWorkOrderInfo(other.getWorkOrderInfo());
                }
                // Unknown fields from other are merged into this builder's set.
                this.mergeUnknownFields(other.unknownFields);
                // Reports a change even when every field of other was at its default.
                onChanged();
                return this;
            }

            /**
             * Matches the message: no field is required, so a builder is always complete.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses into a fresh Talk and then merges it. On a parse error, the partial message
             * attached to the exception is still merged in the finally block before the underlying
             * error is rethrown, so fields read before the failure remain in this builder.
             */
            @Override
            public ProtoTalk.Talk.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ProtoTalk.Talk parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProtoTalk.Talk) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the wrapped IOException when there is one,
                    // otherwise this exception itself.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same String-or-ByteString storage as the message's id_, here without volatile.
             */
            private Object id_ = "";

            /**
             * <code>string id = 1;</code>
             */
            public String getId() {
                // Decodes a held ByteString once and caches the String, as the message getter
                // does.
                Object ref = id_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    id_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string id = 1;</code>
             */
            public ByteString
            getIdBytes() {
                // Encodes once and caches the bytes in place of the String.
                Object ref = id_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    id_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string id = 1;</code>
             */
            public ProtoTalk.Talk.Builder setId(
                    String value) {
                // Null is refused. The empty string is accepted and has the same effect as
                // clearId, since empty strings are not written.
                if (value == null) {
                    throw new NullPointerException();
                }

                id_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string id = 1;</code>
             */
            public ProtoTalk.Talk.Builder clearId() {

                // Resets to the default instance's value, the empty string.
                id_ = getDefaultInstance().getId();
                onChanged();
                return this;
            }

            /**
             * <code>string id = 1;</code>
             */
            public ProtoTalk.Talk.Builder setIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects bytes that are not valid UTF-8 with IllegalArgumentException, so an
                // invalid value cannot reach writeTo or fail a later readStringRequireUtf8.
                checkByteStringIsUtf8(value);

                id_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 2. Its setters and clear follow the same null and UTF-8 rules as id_.
             */
            private Object playerId_ = "";

            /**
             * <code>string playerId = 2;</code>
             */
            public String getPlayerId() {
                Object ref = playerId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    playerId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string playerId = 2;</code>
             */
            public ByteString
            getPlayerIdBytes() {
                Object ref = playerId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    playerId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string playerId = 2;</code>
             */
            public ProtoTalk.Talk.Builder setPlayerId(
                    String value) {
                // Null is refused here, while the empty string simply resets the field to unset.
                if (value == null) {
                    throw new NullPointerException();
                }

                playerId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string playerId = 2;</code>
             */
            public ProtoTalk.Talk.Builder clearPlayerId() {

                playerId_ = getDefaultInstance().getPlayerId();
                onChanged();
                return this;
            }

            /**
             * <code>string playerId = 2;</code>
             */
            public ProtoTalk.Talk.Builder setPlayerIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // UTF-8 is checked before storing, so the bytes can later be decoded without error
                // by getPlayerId.
                checkByteStringIsUtf8(value);

                playerId_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 3, with the same storage and rules as id_.
             */
            private Object waiterId_ = "";

            /**
             * <code>string waiterId = 3;</code>
             */
            public String getWaiterId() {
                Object ref = waiterId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    waiterId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string waiterId = 3;</code>
             */
            public ByteString
            getWaiterIdBytes() {
                Object ref = waiterId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    waiterId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string waiterId = 3;</code>
             */
            public ProtoTalk.Talk.Builder setWaiterId(
                    String value) {
                // Null is refused; the empty string means unset.
                if (value == null) {
                    throw new NullPointerException();
                }

                waiterId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string waiterId = 3;</code>
             */
            public ProtoTalk.Talk.Builder clearWaiterId() {

                waiterId_ = getDefaultInstance().getWaiterId();
                onChanged();
                return this;
            }

            /**
             * <code>string waiterId = 3;</code>
             */
            public ProtoTalk.Talk.Builder setWaiterIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects invalid UTF-8 before storing.
                checkByteStringIsUtf8(value);

                waiterId_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 4, with the same storage and rules as id_. It is unrelated to the workOrderNo
             * inside workOrderInfo.
             */
            private Object workOrderNo_ = "";

            /**
             * <code>string workOrderNo = 4;</code>
             */
            public String getWorkOrderNo() {
                Object ref = workOrderNo_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    workOrderNo_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string workOrderNo = 4;</code>
             */
            public ByteString
            getWorkOrderNoBytes() {
                Object ref = workOrderNo_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    workOrderNo_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string workOrderNo = 4;</code>
             */
            public ProtoTalk.Talk.Builder setWorkOrderNo(
                    String value) {
                // Null is refused; the empty string means unset.
                if (value == null) {
                    throw new NullPointerException();
                }

                workOrderNo_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string workOrderNo = 4;</code>
             */
            public ProtoTalk.Talk.Builder clearWorkOrderNo() {

                workOrderNo_ = getDefaultInstance().getWorkOrderNo();
                onChanged();
                return this;
            }

            /**
             * <code>string workOrderNo = 4;</code>
             */
            public ProtoTalk.Talk.Builder setWorkOrderNoBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects invalid UTF-8 before storing.
                checkByteStringIsUtf8(value);

                workOrderNo_ = value;
                onChanged();
                return this;
            }

            /**
             * setCreateTime(0) and clearCreateTime leave the same state, since 0 is the unset
             * value.
             */
            private long createTime_;

            /**
             * <code>int64 createTime = 5;</code>
             */
            public long getCreateTime() {
                return createTime_;
            }

            /**
             * <code>int64 createTime = 5;</code>
             */
            public ProtoTalk.Talk.Builder setCreateTime(long value) {

                // Any long is accepted, including negatives, which cost ten varint bytes when
                // written.
                createTime_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int64 createTime = 5;</code>
             */
            public ProtoTalk.Talk.Builder clearCreateTime() {

                createTime_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Field 6, with the same zero-means-unset rule as createTime_.
             */
            private long waiterLastSpeak_;

            /**
             * <code>int64 waiterLastSpeak = 6;</code>
             */
            public long getWaiterLastSpeak() {
                return waiterLastSpeak_;
            }

            /**
             * <code>int64 waiterLastSpeak = 6;</code>
             */
            public ProtoTalk.Talk.Builder setWaiterLastSpeak(long value) {

                waiterLastSpeak_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int64 waiterLastSpeak = 6;</code>
             */
            public ProtoTalk.Talk.Builder clearWaiterLastSpeak() {

                waiterLastSpeak_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Field 7, with the same zero-means-unset rule.
             */
            private long playerLastSpeak_;

            /**
             * <code>int64 playerLastSpeak = 7;</code>
             */
            public long getPlayerLastSpeak() {
                return playerLastSpeak_;
            }

            /**
             * <code>int64 playerLastSpeak = 7;</code>
             */
            public ProtoTalk.Talk.Builder setPlayerLastSpeak(long value) {

                playerLastSpeak_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int64 playerLastSpeak = 7;</code>
             */
            public ProtoTalk.Talk.Builder clearPlayerLastSpeak() {

                playerLastSpeak_ = 0L;
                onChanged();
                return this;
            }

            /**
             * false is the unset value, so setWaiterHaveNew(false) equals clearWaiterHaveNew.
             */
            private boolean waiterHaveNew_;

            /**
             * <code>bool waiterHaveNew = 8;</code>
             */
            public boolean getWaiterHaveNew() {
                return waiterHaveNew_;
            }

            /**
             * <code>bool waiterHaveNew = 8;</code>
             */
            public ProtoTalk.Talk.Builder setWaiterHaveNew(boolean value) {

                waiterHaveNew_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>bool waiterHaveNew = 8;</code>
             */
            public ProtoTalk.Talk.Builder clearWaiterHaveNew() {

                waiterHaveNew_ = false;
                onChanged();
                return this;
            }

            /**
             * Field 9, with the same false-means-unset rule.
             */
            private boolean playerHaveNew_;

            /**
             * <code>bool playerHaveNew = 9;</code>
             */
            public boolean getPlayerHaveNew() {
                return playerHaveNew_;
            }

            /**
             * <code>bool playerHaveNew = 9;</code>
             */
            public ProtoTalk.Talk.Builder setPlayerHaveNew(boolean value) {

                playerHaveNew_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>bool playerHaveNew = 9;</code>
             */
            public ProtoTalk.Talk.Builder clearPlayerHaveNew() {

                playerHaveNew_ = false;
                onChanged();
                return this;
            }

            /**
             * Field 10, with the same storage and rules as id_.
             */
            private Object waiterName_ = "";

            /**
             * <code>string waiterName = 10;</code>
             */
            public String getWaiterName() {
                Object ref = waiterName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    waiterName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string waiterName = 10;</code>
             */
            public ByteString
            getWaiterNameBytes() {
                Object ref = waiterName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    waiterName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string waiterName = 10;</code>
             */
            public ProtoTalk.Talk.Builder setWaiterName(
                    String value) {
                // Null is refused; the empty string means unset.
                if (value == null) {
                    throw new NullPointerException();
                }

                waiterName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string waiterName = 10;</code>
             */
            public ProtoTalk.Talk.Builder clearWaiterName() {

                waiterName_ = getDefaultInstance().getWaiterName();
                onChanged();
                return this;
            }

            /**
             * <code>string waiterName = 10;</code>
             */
            public ProtoTalk.Talk.Builder setWaiterNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects invalid UTF-8 before storing.
                checkByteStringIsUtf8(value);

                waiterName_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 11, with the same storage and rules as id_.
             */
            private Object dealTotalTime_ = "";

            /**
             * <code>string dealTotalTime = 11;</code>
             */
            public String getDealTotalTime() {
                Object ref = dealTotalTime_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    dealTotalTime_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string dealTotalTime = 11;</code>
             */
            public ByteString
            getDealTotalTimeBytes() {
                Object ref = dealTotalTime_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    dealTotalTime_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string dealTotalTime = 11;</code>
             */
            public ProtoTalk.Talk.Builder setDealTotalTime(
                    String value) {
                // Null is refused; the empty string means unset.
                if (value == null) {
                    throw new NullPointerException();
                }

                dealTotalTime_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string dealTotalTime = 11;</code>
             */
            public ProtoTalk.Talk.Builder clearDealTotalTime() {

                dealTotalTime_ = getDefaultInstance().getDealTotalTime();
                onChanged();
                return this;
            }

            /**
             * <code>string dealTotalTime = 11;</code>
             */
            public ProtoTalk.Talk.Builder setDealTotalTimeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects invalid UTF-8 before storing.
                checkByteStringIsUtf8(value);

                dealTotalTime_ = value;
                onChanged();
                return this;
            }

            /**
             * Raw enum number, starting at 0 (unknown).
             */
            private int talkStatusType_ = 0;

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.Talk.TalkStatusType talkStatusType = 10001;</code>
             */
            public int getTalkStatusTypeValue() {
                return talkStatusType_;
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.Talk.TalkStatusType talkStatusType = 10001;</code>
             */
            public ProtoTalk.Talk.Builder setTalkStatusTypeValue(int value) {
                // Accepts any int, including undeclared numbers such as 9, which getTalkStatusType
                // then reports as UNRECOGNIZED.
                talkStatusType_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.Talk.TalkStatusType talkStatusType = 10001;</code>
             */
            @Override
            public ProtoTalk.Talk.TalkStatusType getTalkStatusType() {
                // Same null-to-UNRECOGNIZED mapping as the message getter.
                ProtoTalk.Talk.TalkStatusType result = ProtoTalk.Talk.TalkStatusType.valueOf(talkStatusType_);
                return result == null ? ProtoTalk.Talk.TalkStatusType.UNRECOGNIZED : result;
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.Talk.TalkStatusType talkStatusType = 10001;</code>
             */
            public ProtoTalk.Talk.Builder setTalkStatusType(ProtoTalk.Talk.TalkStatusType value) {
                // Null is refused, and UNRECOGNIZED throws IllegalArgumentException from
                // getNumber, so only declared constants can be stored this way.
                if (value == null) {
                    throw new NullPointerException();
                }

                talkStatusType_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.Talk.TalkStatusType talkStatusType = 10001;</code>
             */
            public ProtoTalk.Talk.Builder clearTalkStatusType() {

                // Resets to 0 (unknown), which writeTo omits.
                talkStatusType_ = 0;
                onChanged();
                return this;
            }

            /**
             * Plain storage for workOrderInfo; null means absent.
             */
            private ProtoTalk.WorkOrderInfo workOrderInfo_;
            /**
             * Nested field builder, created on demand by getWorkOrderInfoFieldBuilder. Once it
             * exists, it holds the value and workOrderInfo_ is null.
             */
            private SingleFieldBuilderV3<
                    ProtoTalk.WorkOrderInfo, ProtoTalk.WorkOrderInfo.Builder, ProtoTalk.WorkOrderInfoOrBuilder> workOrderInfoBuilder_;

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
             */
            public boolean hasWorkOrderInfo() {
                // Present if either form holds something. A field builder counts as present even
                // when its message is empty.
                return workOrderInfoBuilder_ != null || workOrderInfo_ != null;
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
             */
            public ProtoTalk.WorkOrderInfo getWorkOrderInfo() {
                // Reads whichever form is active, returning the default instance when absent.
                if (workOrderInfoBuilder_ == null) {
                    return workOrderInfo_ == null ? ProtoTalk.WorkOrderInfo.getDefaultInstance() : workOrderInfo_;
                } else {
                    return workOrderInfoBuilder_.getMessage();
                }
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
             */
            public ProtoTalk.Talk.Builder setWorkOrderInfo(ProtoTalk.WorkOrderInfo value) {
                // In plain mode the value replaces the old one after a null check. In
                // field-builder mode it is handed to the nested builder instead.
                if (workOrderInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    workOrderInfo_ = value;
                    onChanged();
                } else {
                    workOrderInfoBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
             */
            public ProtoTalk.Talk.Builder setWorkOrderInfo(
                    ProtoTalk.WorkOrderInfo.Builder builderForValue) {
                // The given builder is built immediately, so later changes to it are not seen by
                // this builder.
                if (workOrderInfoBuilder_ == null) {
                    workOrderInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    workOrderInfoBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
             */
            public ProtoTalk.Talk.Builder mergeWorkOrderInfo(ProtoTalk.WorkOrderInfo value) {
                // With an existing value, this builds a merge of the two: an existing roleId "r"
                // and an incoming language "en" give a value with both. Without one, the value is
                // stored as is.
                if (workOrderInfoBuilder_ == null) {
                    if (workOrderInfo_ != null) {
                        workOrderInfo_ =
                                ProtoTalk.WorkOrderInfo.newBuilder(workOrderInfo_).mergeFrom(value).buildPartial();
                    } else {
                        workOrderInfo_ = value;
                    }
                    onChanged();
                } else {
                    workOrderInfoBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
             */
            public ProtoTalk.Talk.Builder clearWorkOrderInfo() {
                // In field-builder mode the nested builder is dropped as well, detaching any
                // builder handed out earlier.
                if (workOrderInfoBuilder_ == null) {
                    workOrderInfo_ = null;
                    onChanged();
                } else {
                    workOrderInfo_ = null;
                    workOrderInfoBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder getWorkOrderInfoBuilder() {

                // Switches to field-builder mode and returns the nested builder; edits to it show
                // in getWorkOrderInfo and in later builds. Calling this on an absent field makes
                // it present, so a built Talk then writes an empty sub-message.
                onChanged();
                return getWorkOrderInfoFieldBuilder().getBuilder();
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
             */
            public ProtoTalk.WorkOrderInfoOrBuilder getWorkOrderInfoOrBuilder() {
                // Returns a view without switching modes: the nested builder's view if one exists,
                // otherwise the stored value or the default instance.
                if (workOrderInfoBuilder_ != null) {
                    return workOrderInfoBuilder_.getMessageOrBuilder();
                } else {
                    return workOrderInfo_ == null ?
                            ProtoTalk.WorkOrderInfo.getDefaultInstance() : workOrderInfo_;
                }
            }

            /**
             * <code>.io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo workOrderInfo = 10002;</code>
             */
            private SingleFieldBuilderV3<
                    ProtoTalk.WorkOrderInfo, ProtoTalk.WorkOrderInfo.Builder, ProtoTalk.WorkOrderInfoOrBuilder>
            getWorkOrderInfoFieldBuilder() {
                // Creates the nested builder on first call, seeded with the current value (the
                // default instance if absent) and linked to this builder as parent. Clearing
                // workOrderInfo_ leaves the nested builder as the only holder of the value.
                if (workOrderInfoBuilder_ == null) {
                    workOrderInfoBuilder_ = new SingleFieldBuilderV3<
                            ProtoTalk.WorkOrderInfo, ProtoTalk.WorkOrderInfo.Builder, ProtoTalk.WorkOrderInfoOrBuilder>(
                            getWorkOrderInfo(),
                            getParentForChildren(),
                            isClean());
                    workOrderInfo_ = null;
                }
                return workOrderInfoBuilder_;
            }

            /**
             * Both overrides narrow the return type for chaining; the base class stores or merges
             * the set.
             */
            @Override
            public final ProtoTalk.Talk.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final ProtoTalk.Talk.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared all-default Talk. toBuilder and Builder.mergeFrom recognise it by identity.
         */
        private static final ProtoTalk.Talk DEFAULT_INSTANCE;

        static {
            // Built with the no-argument constructor, so every field holds its default and
            // workOrderInfo is absent.
            DEFAULT_INSTANCE = new ProtoTalk.Talk();
        }

        public static ProtoTalk.Talk getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Each parse constructs a new Talk with the stream constructor. The parseFrom helpers of
         * AbstractParser wrap this with end-of-input and initialization checks.
         */
        private static final Parser<Talk>
                PARSER = new AbstractParser<Talk>() {
            @Override
            public Talk parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Talk(input, extensionRegistry);
            }
        };

        /**
         * Also used by Talks to read each repeated element, and by readMessage calls elsewhere.
         */
        public static Parser<Talk> parser() {
            return PARSER;
        }

        @Override
        public Parser<Talk> getParserForType() {
            return PARSER;
        }

        @Override
        public ProtoTalk.Talk getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only contract shared by WorkOrderInfo and its Builder: seven string fields, each
     * readable as a String or as UTF-8 bytes.
     */
    public interface WorkOrderInfoOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>string workOrderNo = 1;</code>
         */
        String getWorkOrderNo();

        /**
         * <code>string workOrderNo = 1;</code>
         */
        ByteString
        getWorkOrderNoBytes();

        /**
         * <code>string roleId = 2;</code>
         */
        String getRoleId();

        /**
         * <code>string roleId = 2;</code>
         */
        ByteString
        getRoleIdBytes();

        /**
         * <code>string roleName = 3;</code>
         */
        String getRoleName();

        /**
         * <code>string roleName = 3;</code>
         */
        ByteString
        getRoleNameBytes();

        /**
         * <code>string gameName = 4;</code>
         */
        String getGameName();

        /**
         * <code>string gameName = 4;</code>
         */
        ByteString
        getGameNameBytes();

        /**
         * <code>string gamePlatform = 5;</code>
         */
        String getGamePlatform();

        /**
         * <code>string gamePlatform = 5;</code>
         */
        ByteString
        getGamePlatformBytes();

        /**
         * <code>string language = 6;</code>
         */
        String getLanguage();

        /**
         * <code>string language = 6;</code>
         */
        ByteString
        getLanguageBytes();

        /**
         * <code>string vipLevel = 7;</code>
         */
        String getVipLevel();

        /**
         * <code>string vipLevel = 7;</code>
         */
        ByteString
        getVipLevelBytes();
    }

    /**
     * Protobuf type {@code io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo}
     */
    public static final class WorkOrderInfo extends
            GeneratedMessageV3 implements
            WorkOrderInfoOrBuilder {
        /**
         * Fixed serialization id for WorkOrderInfo, a flat message of seven string fields carried
         * inside Talk as field 10002.
         */
        private static final long serialVersionUID = 0L;

        // Use WorkOrderInfo.newBuilder() to construct.
        private WorkOrderInfo(GeneratedMessageV3.Builder<?> builder) {
            // Called by Builder.buildPartial, which copies the seven fields in afterward.
            super(builder);
        }

        /**
         * All seven fields start as the empty string, the unset value for proto3 strings.
         */
        private WorkOrderInfo() {
            workOrderNo_ = "";
            roleId_ = "";
            roleName_ = "";
            gameName_ = "";
            gamePlatform_ = "";
            language_ = "";
            vipLevel_ = "";
        }

        /**
         * Returns fields the parsing constructor could not match, which writeTo writes back
         * unchanged.
         */
        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Same read loop as Talk's: defaults first, then tags until the end of input. Every known
         * case is a length-delimited string.
         */
        private WorkOrderInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // The registry is passed to parseUnknownField, so a null one is rejected before
            // reading.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Unmatched tags are kept as unknown fields; an end-group tag makes
                        // parseUnknownField return false and ends the loop.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            // Field 1, tag (1 << 3) | 2 = 10. Invalid UTF-8 fails the whole parse.
                            String s = input.readStringRequireUtf8();

                            workOrderNo_ = s;
                            break;
                        }
                        case 18: {
                            // Field 2, roleId: (2 << 3) | 2 = 18.
                            String s = input.readStringRequireUtf8();

                            roleId_ = s;
                            break;
                        }
                        case 26: {
                            // Field 3, roleName: (3 << 3) | 2 = 26.
                            String s = input.readStringRequireUtf8();

                            roleName_ = s;
                            break;
                        }
                        case 34: {
                            // Field 4, gameName: (4 << 3) | 2 = 34.
                            String s = input.readStringRequireUtf8();

                            gameName_ = s;
                            break;
                        }
                        case 42: {
                            // Field 5, gamePlatform: (5 << 3) | 2 = 42.
                            String s = input.readStringRequireUtf8();

                            gamePlatform_ = s;
                            break;
                        }
                        case 50: {
                            // Field 6, language: (6 << 3) | 2 = 50.
                            String s = input.readStringRequireUtf8();

                            language_ = s;
                            break;
                        }
                        case 58: {
                            // Field 7, vipLevel: (7 << 3) | 2 = 58. It is kept as text, not a
                            // number.
                            String s = input.readStringRequireUtf8();

                            vipLevel_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial object so a builder merge can keep what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Wraps other I/O failures into the single declared exception type.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on every exit path, so unknownFields is always set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // Returns the second message type of the schema, assigned in the static block.
            return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_WorkOrderInfo_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Reflective accessors are bound on first use to the seven names listed in the static
            // block.
            return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_WorkOrderInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ProtoTalk.WorkOrderInfo.class, ProtoTalk.WorkOrderInfo.Builder.class);
        }

        /**
         * Field numbers 1 to 7 follow declaration order, and the accessor-name list in the static
         * block repeats that order.
         */
        public static final int WORKORDERNO_FIELD_NUMBER = 1;
        /**
         * Holds a String or a ByteString, converted lazily by the getters and cached back;
         * volatile, as in Talk.
         */
        private volatile Object workOrderNo_;

        /**
         * <code>string workOrderNo = 1;</code>
         */
        @Override
        public String getWorkOrderNo() {
            // Decodes a held ByteString once and caches the String.
            Object ref = workOrderNo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                workOrderNo_ = s;
                return s;
            }
        }

        /**
         * <code>string workOrderNo = 1;</code>
         */
        @Override
        public ByteString
        getWorkOrderNoBytes() {
            // Encodes once and caches the bytes; writeTo relies on this to test for emptiness.
            Object ref = workOrderNo_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                workOrderNo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int ROLEID_FIELD_NUMBER = 2;
        /**
         * Field 2, with the same dual storage as workOrderNo_.
         */
        private volatile Object roleId_;

        /**
         * <code>string roleId = 2;</code>
         */
        @Override
        public String getRoleId() {
            // Lazy decode-and-cache, as for workOrderNo.
            Object ref = roleId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                roleId_ = s;
                return s;
            }
        }

        /**
         * <code>string roleId = 2;</code>
         */
        @Override
        public ByteString
        getRoleIdBytes() {
            // Lazy encode-and-cache, as for workOrderNo.
            Object ref = roleId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                roleId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int ROLENAME_FIELD_NUMBER = 3;
        /**
         * Field 3, with the same dual storage.
         */
        private volatile Object roleName_;

        /**
         * <code>string roleName = 3;</code>
         */
        @Override
        public String getRoleName() {
            // Lazy decode-and-cache.
            Object ref = roleName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                roleName_ = s;
                return s;
            }
        }

        /**
         * <code>string roleName = 3;</code>
         */
        @Override
        public ByteString
        getRoleNameBytes() {
            // Lazy encode-and-cache.
            Object ref = roleName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                roleName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int GAMENAME_FIELD_NUMBER = 4;
        /**
         * Field 4, with the same dual storage.
         */
        private volatile Object gameName_;

        /**
         * <code>string gameName = 4;</code>
         */
        @Override
        public String getGameName() {
            Object ref = gameName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                gameName_ = s;
                return s;
            }
        }

        /**
         * <code>string gameName = 4;</code>
         */
        @Override
        public ByteString
        getGameNameBytes() {
            Object ref = gameName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                gameName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int GAMEPLATFORM_FIELD_NUMBER = 5;
        /**
         * Field 5, with the same dual storage.
         */
        private volatile Object gamePlatform_;

        /**
         * <code>string gamePlatform = 5;</code>
         */
        @Override
        public String getGamePlatform() {
            Object ref = gamePlatform_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                gamePlatform_ = s;
                return s;
            }
        }

        /**
         * <code>string gamePlatform = 5;</code>
         */
        @Override
        public ByteString
        getGamePlatformBytes() {
            Object ref = gamePlatform_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                gamePlatform_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int LANGUAGE_FIELD_NUMBER = 6;
        /**
         * Field 6, with the same dual storage.
         */
        private volatile Object language_;

        /**
         * <code>string language = 6;</code>
         */
        @Override
        public String getLanguage() {
            Object ref = language_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                language_ = s;
                return s;
            }
        }

        /**
         * <code>string language = 6;</code>
         */
        @Override
        public ByteString
        getLanguageBytes() {
            Object ref = language_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                language_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int VIPLEVEL_FIELD_NUMBER = 7;
        /**
         * Field 7, with the same dual storage.
         */
        private volatile Object vipLevel_;

        /**
         * <code>string vipLevel = 7;</code>
         */
        @Override
        public String getVipLevel() {
            Object ref = vipLevel_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                vipLevel_ = s;
                return s;
            }
        }

        /**
         * <code>string vipLevel = 7;</code>
         */
        @Override
        public ByteString
        getVipLevelBytes() {
            Object ref = vipLevel_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                vipLevel_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Cache for isInitialized: -1 not yet computed, 1 initialized.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * No required fields, so the first call caches 1 and the result is always true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the seven strings in field-number order, skipping empty ones, then unknown
         * fields. An all-empty WorkOrderInfo writes nothing.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!getWorkOrderNoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, workOrderNo_);
            }
            if (!getRoleIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, roleId_);
            }
            if (!getRoleNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, roleName_);
            }
            if (!getGameNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, gameName_);
            }
            if (!getGamePlatformBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, gamePlatform_);
            }
            if (!getLanguageBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, language_);
            }
            if (!getVipLevelBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, vipLevel_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Memoized like Talk's size. The conditions mirror writeTo, so workOrderNo "ab" alone
         * costs 1 tag + 1 length + 2 bytes = 4.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!getWorkOrderNoBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, workOrderNo_);
            }
            if (!getRoleIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, roleId_);
            }
            if (!getRoleNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, roleName_);
            }
            if (!getGameNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, gameName_);
            }
            if (!getGamePlatformBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, gamePlatform_);
            }
            if (!getLanguageBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, language_);
            }
            if (!getVipLevelBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, vipLevel_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares the seven String forms plus unknown fields. A value holding bytes equals one
         * holding the same text as a String.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ProtoTalk.WorkOrderInfo)) {
                return super.equals(obj);
            }
            ProtoTalk.WorkOrderInfo other = (ProtoTalk.WorkOrderInfo) obj;

            if (!getWorkOrderNo()
                    .equals(other.getWorkOrderNo())) return false;
            if (!getRoleId()
                    .equals(other.getRoleId())) return false;
            if (!getRoleName()
                    .equals(other.getRoleName())) return false;
            if (!getGameName()
                    .equals(other.getGameName())) return false;
            if (!getGamePlatform()
                    .equals(other.getGamePlatform())) return false;
            if (!getLanguage()
                    .equals(other.getLanguage())) return false;
            if (!getVipLevel()
                    .equals(other.getVipLevel())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Same mixing scheme as Talk.hashCode: 41, descriptor times 19, then number times 37 and
         * value hash times 53 per field, and unknown fields times 29.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + WORKORDERNO_FIELD_NUMBER;
            hash = (53 * hash) + getWorkOrderNo().hashCode();
            hash = (37 * hash) + ROLEID_FIELD_NUMBER;
            hash = (53 * hash) + getRoleId().hashCode();
            hash = (37 * hash) + ROLENAME_FIELD_NUMBER;
            hash = (53 * hash) + getRoleName().hashCode();
            hash = (37 * hash) + GAMENAME_FIELD_NUMBER;
            hash = (53 * hash) + getGameName().hashCode();
            hash = (37 * hash) + GAMEPLATFORM_FIELD_NUMBER;
            hash = (53 * hash) + getGamePlatform().hashCode();
            hash = (37 * hash) + LANGUAGE_FIELD_NUMBER;
            hash = (53 * hash) + getLanguage().hashCode();
            hash = (37 * hash) + VIPLEVEL_FIELD_NUMBER;
            hash = (53 * hash) + getVipLevel().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * All parseFrom variants go through PARSER and read the whole input as one WorkOrderInfo.
         */
        public static ProtoTalk.WorkOrderInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoTalk.WorkOrderInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProtoTalk.WorkOrderInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoTalk.WorkOrderInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProtoTalk.WorkOrderInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoTalk.WorkOrderInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream failures surface as IOException through parseWithIOException.
         */
        public static ProtoTalk.WorkOrderInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ProtoTalk.WorkOrderInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes; it returns null at a clean end of
         * stream.
         */
        public static ProtoTalk.WorkOrderInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ProtoTalk.WorkOrderInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProtoTalk.WorkOrderInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ProtoTalk.WorkOrderInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public ProtoTalk.WorkOrderInfo.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Returns a fresh empty builder by way of the default instance's toBuilder.
         */
        public static ProtoTalk.WorkOrderInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProtoTalk.WorkOrderInfo.Builder newBuilder(ProtoTalk.WorkOrderInfo prototype) {
            // Copies only the prototype's non-empty fields into a fresh builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ProtoTalk.WorkOrderInfo.Builder toBuilder() {
            // The default instance is recognised by identity and skips the merge.
            return this == DEFAULT_INSTANCE
                    ? new ProtoTalk.WorkOrderInfo.Builder() : new ProtoTalk.WorkOrderInfo.Builder().mergeFrom(this);
        }

        @Override
        protected ProtoTalk.WorkOrderInfo.Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            // Creates a builder whose onChanged notifies the given parent, as used by Talk's
            // nested field builder.
            ProtoTalk.WorkOrderInfo.Builder builder = new ProtoTalk.WorkOrderInfo.Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code io.fennemex.oversea.customercenter.proto.v1.WorkOrderInfo}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<ProtoTalk.WorkOrderInfo.Builder> implements
                ProtoTalk.WorkOrderInfoOrBuilder {
            /**
             * Builder for WorkOrderInfo. Each field starts as the empty string and follows the
             * null and UTF-8 rules of Talk's string setters.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_WorkOrderInfo_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_WorkOrderInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ProtoTalk.WorkOrderInfo.class, ProtoTalk.WorkOrderInfo.Builder.class);
            }

            // Construct using ProtoTalk.WorkOrderInfo.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ProtoTalk.WorkOrderInfo.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public ProtoTalk.WorkOrderInfo.Builder clear() {
                // Resets all seven strings to empty and, through super.clear, drops unknown
                // fields.
                super.clear();
                workOrderNo_ = "";

                roleId_ = "";

                roleName_ = "";

                gameName_ = "";

                gamePlatform_ = "";

                language_ = "";

                vipLevel_ = "";

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_WorkOrderInfo_descriptor;
            }

            @Override
            public ProtoTalk.WorkOrderInfo getDefaultInstanceForType() {
                return ProtoTalk.WorkOrderInfo.getDefaultInstance();
            }

            /**
             * Never throws for missing fields, since none are required.
             */
            @Override
            public ProtoTalk.WorkOrderInfo build() {
                ProtoTalk.WorkOrderInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ProtoTalk.WorkOrderInfo buildPartial() {
                // Copies the seven references; the stored Strings or ByteStrings are immutable and
                // can be shared.
                ProtoTalk.WorkOrderInfo result = new ProtoTalk.WorkOrderInfo(this);
                result.workOrderNo_ = workOrderNo_;
                result.roleId_ = roleId_;
                result.roleName_ = roleName_;
                result.gameName_ = gameName_;
                result.gamePlatform_ = gamePlatform_;
                result.language_ = language_;
                result.vipLevel_ = vipLevel_;
                onBuilt();
                return result;
            }

            @Override
            public ProtoTalk.WorkOrderInfo.Builder clone() {
                return super.clone();
            }

            /**
             * These overrides narrow return types for chaining; the base class does the reflective
             * work.
             */
            @Override
            public ProtoTalk.WorkOrderInfo.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public ProtoTalk.WorkOrderInfo.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public ProtoTalk.WorkOrderInfo.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public ProtoTalk.WorkOrderInfo.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public ProtoTalk.WorkOrderInfo.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * WorkOrderInfo values take the typed merge below; other message types go to the
             * base-class merge, which refuses a different type.
             */
            @Override
            public ProtoTalk.WorkOrderInfo.Builder mergeFrom(Message other) {
                if (other instanceof ProtoTalk.WorkOrderInfo) {
                    return mergeFrom((ProtoTalk.WorkOrderInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overlays only non-empty fields, so an empty string in other cannot clear a value
             * here: with language "en" here and "" in other, language stays "en".
             */
            public ProtoTalk.WorkOrderInfo.Builder mergeFrom(ProtoTalk.WorkOrderInfo other) {
                // Identity check against the shared default instance skips all work.
                if (other == ProtoTalk.WorkOrderInfo.getDefaultInstance()) return this;
                if (!other.getWorkOrderNo().isEmpty()) {
                    workOrderNo_ = other.workOrderNo_;
                    onChanged();
                }
                if (!other.getRoleId().isEmpty()) {
                    roleId_ = other.roleId_;
                    onChanged();
                }
                if (!other.getRoleName().isEmpty()) {
                    roleName_ = other.roleName_;
                    onChanged();
                }
                if (!other.getGameName().isEmpty()) {
                    gameName_ = other.gameName_;
                    onChanged();
                }
                if (!other.getGamePlatform().isEmpty()) {
                    gamePlatform_ = other.gamePlatform_;
                    onChanged();
                }
                if (!other.getLanguage().isEmpty()) {
                    language_ = other.language_;
                    onChanged();
                }
                if (!other.getVipLevel().isEmpty()) {
                    vipLevel_ = other.vipLevel_;
                    onChanged();
                }
                // Unknown fields from other are added to this builder's set.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses into a new message and merges it. On failure, the partial message from the
             * exception is merged before the error is rethrown.
             */
            @Override
            public ProtoTalk.WorkOrderInfo.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ProtoTalk.WorkOrderInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProtoTalk.WorkOrderInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder copy of field 1, holding a String or ByteString without volatile.
             */
            private Object workOrderNo_ = "";

            /**
             * <code>string workOrderNo = 1;</code>
             */
            public String getWorkOrderNo() {
                // Decodes and caches as the message getter does.
                Object ref = workOrderNo_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    workOrderNo_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string workOrderNo = 1;</code>
             */
            public ByteString
            getWorkOrderNoBytes() {
                Object ref = workOrderNo_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    workOrderNo_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string workOrderNo = 1;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setWorkOrderNo(
                    String value) {
                // Null is refused; the empty string means unset.
                if (value == null) {
                    throw new NullPointerException();
                }

                workOrderNo_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string workOrderNo = 1;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder clearWorkOrderNo() {

                // Resets to the default instance's value, the empty string.
                workOrderNo_ = getDefaultInstance().getWorkOrderNo();
                onChanged();
                return this;
            }

            /**
             * <code>string workOrderNo = 1;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setWorkOrderNoBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects bytes that are not valid UTF-8 with IllegalArgumentException before
                // storing them.
                checkByteStringIsUtf8(value);

                workOrderNo_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 2, with the same rules as workOrderNo_.
             */
            private Object roleId_ = "";

            /**
             * <code>string roleId = 2;</code>
             */
            public String getRoleId() {
                Object ref = roleId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    roleId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string roleId = 2;</code>
             */
            public ByteString
            getRoleIdBytes() {
                Object ref = roleId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    roleId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string roleId = 2;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setRoleId(
                    String value) {
                // Null is refused; the empty string means unset.
                if (value == null) {
                    throw new NullPointerException();
                }

                roleId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string roleId = 2;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder clearRoleId() {

                roleId_ = getDefaultInstance().getRoleId();
                onChanged();
                return this;
            }

            /**
             * <code>string roleId = 2;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setRoleIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects invalid UTF-8 before storing.
                checkByteStringIsUtf8(value);

                roleId_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 3, with the same rules.
             */
            private Object roleName_ = "";

            /**
             * <code>string roleName = 3;</code>
             */
            public String getRoleName() {
                Object ref = roleName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    roleName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string roleName = 3;</code>
             */
            public ByteString
            getRoleNameBytes() {
                Object ref = roleName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    roleName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string roleName = 3;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setRoleName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                roleName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string roleName = 3;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder clearRoleName() {

                roleName_ = getDefaultInstance().getRoleName();
                onChanged();
                return this;
            }

            /**
             * <code>string roleName = 3;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setRoleNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects invalid UTF-8 before storing.
                checkByteStringIsUtf8(value);

                roleName_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 4, with the same rules.
             */
            private Object gameName_ = "";

            /**
             * <code>string gameName = 4;</code>
             */
            public String getGameName() {
                Object ref = gameName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    gameName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string gameName = 4;</code>
             */
            public ByteString
            getGameNameBytes() {
                Object ref = gameName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    gameName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string gameName = 4;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setGameName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                gameName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string gameName = 4;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder clearGameName() {

                gameName_ = getDefaultInstance().getGameName();
                onChanged();
                return this;
            }

            /**
             * <code>string gameName = 4;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setGameNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects invalid UTF-8 before storing.
                checkByteStringIsUtf8(value);

                gameName_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 5, with the same rules.
             */
            private Object gamePlatform_ = "";

            /**
             * <code>string gamePlatform = 5;</code>
             */
            public String getGamePlatform() {
                Object ref = gamePlatform_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    gamePlatform_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string gamePlatform = 5;</code>
             */
            public ByteString
            getGamePlatformBytes() {
                Object ref = gamePlatform_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    gamePlatform_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string gamePlatform = 5;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setGamePlatform(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                gamePlatform_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string gamePlatform = 5;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder clearGamePlatform() {

                gamePlatform_ = getDefaultInstance().getGamePlatform();
                onChanged();
                return this;
            }

            /**
             * <code>string gamePlatform = 5;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setGamePlatformBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects invalid UTF-8 before storing.
                checkByteStringIsUtf8(value);

                gamePlatform_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 6, with the same rules.
             */
            private Object language_ = "";

            /**
             * <code>string language = 6;</code>
             */
            public String getLanguage() {
                Object ref = language_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    language_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string language = 6;</code>
             */
            public ByteString
            getLanguageBytes() {
                Object ref = language_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    language_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string language = 6;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setLanguage(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                language_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string language = 6;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder clearLanguage() {

                language_ = getDefaultInstance().getLanguage();
                onChanged();
                return this;
            }

            /**
             * <code>string language = 6;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setLanguageBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects invalid UTF-8 before storing.
                checkByteStringIsUtf8(value);

                language_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 7, with the same rules.
             */
            private Object vipLevel_ = "";

            /**
             * <code>string vipLevel = 7;</code>
             */
            public String getVipLevel() {
                Object ref = vipLevel_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    vipLevel_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string vipLevel = 7;</code>
             */
            public ByteString
            getVipLevelBytes() {
                Object ref = vipLevel_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    vipLevel_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string vipLevel = 7;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setVipLevel(
                    String value) {
                // Null is refused; the empty string means unset.
                if (value == null) {
                    throw new NullPointerException();
                }

                vipLevel_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string vipLevel = 7;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder clearVipLevel() {

                vipLevel_ = getDefaultInstance().getVipLevel();
                onChanged();
                return this;
            }

            /**
             * <code>string vipLevel = 7;</code>
             */
            public ProtoTalk.WorkOrderInfo.Builder setVipLevelBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects invalid UTF-8 before storing.
                checkByteStringIsUtf8(value);

                vipLevel_ = value;
                onChanged();
                return this;
            }

            /**
             * Narrow the return type for chaining; the base class stores or merges the set.
             */
            @Override
            public final ProtoTalk.WorkOrderInfo.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final ProtoTalk.WorkOrderInfo.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared all-empty WorkOrderInfo, returned by Talk.getWorkOrderInfo when that field is
         * absent.
         */
        private static final ProtoTalk.WorkOrderInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ProtoTalk.WorkOrderInfo();
        }

        public static ProtoTalk.WorkOrderInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Each parse builds a new WorkOrderInfo with the stream constructor; Talk's parser calls
         * this for field 10002.
         */
        private static final Parser<WorkOrderInfo>
                PARSER = new AbstractParser<WorkOrderInfo>() {
            @Override
            public WorkOrderInfo parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new WorkOrderInfo(input, extensionRegistry);
            }
        };

        /**
         * Used by Talk's parsing constructor to read the nested sub-message.
         */
        public static Parser<WorkOrderInfo> parser() {
            return PARSER;
        }

        @Override
        public Parser<WorkOrderInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public ProtoTalk.WorkOrderInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Protobuf type {@code io.fennemex.oversea.customercenter.proto.v1.Talks}
     */
    public static final class Talks extends
            GeneratedMessageV3 implements
            TalksOrBuilder {
        /**
         * Fixed serialization id for Talks, a wrapper holding an ordered list of Talk messages in
         * field 10001.
         */
        private static final long serialVersionUID = 0L;

        // Use Talks.newBuilder() to construct.
        private Talks(GeneratedMessageV3.Builder<?> builder) {
            // Called by Builder.buildPartial, which then sets talk_ to a read-only list.
            super(builder);
        }

        private Talks() {
            // Starts with the shared immutable empty list, so an empty Talks allocates no list of
            // its own.
            talk_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads a Talks message. Each field-10001 record appends one Talk in wire order; anything
         * else becomes an unknown field.
         */
        private Talks(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0 records that talk_ has been replaced by a private ArrayList during this parse,
            // so it must be wrapped read-only at the end.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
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
                        // Field 10001, repeated message: (10001 << 3) | 2 = 80010. Each occurrence
                        // is a separate element rather than a merge, unlike Talk's workOrderInfo.
                        case 80010: {
                            // The list is created on the first element only, so a Talks with no
                            // elements keeps the shared empty list from this().
                            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                                talk_ = new ArrayList<ProtoTalk.Talk>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            // readMessage reads a length prefix and parses exactly that many bytes
                            // as one Talk with Talk's parser.
                            talk_.add(
                                    input.readMessage(ProtoTalk.Talk.parser(), extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Wraps the list read-only on every exit path, including failure, so the partial
                // message handed out with an exception cannot be modified either.
                if (((mutable_bitField0_ & 0x00000001) != 0)) {
                    talk_ = Collections.unmodifiableList(talk_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_Talks_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_Talks_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ProtoTalk.Talks.class, ProtoTalk.Talks.Builder.class);
        }

        /**
         * Above 15, so each element's tag takes three bytes on the wire.
         */
        public static final int TALK_FIELD_NUMBER = 10001;
        /**
         * Ordered list of conversations; read-only once the message is built or parsed.
         */
        private List<ProtoTalk.Talk> talk_;

        /**
         * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
         */
        @Override
        public List<ProtoTalk.Talk> getTalkList() {
            // Returns the internal list itself, without copying, which is read-only.
            return talk_;
        }

        /**
         * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
         */
        @Override
        public List<? extends ProtoTalk.TalkOrBuilder>
        getTalkOrBuilderList() {
            // Talk implements TalkOrBuilder, so the same list serves as the read-only view.
            return talk_;
        }

        /**
         * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
         */
        @Override
        public int getTalkCount() {
            // 0 for a message with no elements.
            return talk_.size();
        }

        /**
         * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
         */
        @Override
        public ProtoTalk.Talk getTalk(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to getTalkCount() - 1.
            return talk_.get(index);
        }

        /**
         * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
         */
        @Override
        public ProtoTalk.TalkOrBuilder getTalkOrBuilder(
                int index) {
            return talk_.get(index);
        }

        /**
         * Cache for isInitialized: -1 not yet computed, 1 initialized.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Neither Talks nor Talk has required fields, so this always ends true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Each element is written as its own length-delimited record under tag 80010, keeping list
         * order. An empty list writes nothing.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < talk_.size(); i++) {
                output.writeMessage(10001, talk_.get(i));
            }
            unknownFields.writeTo(output);
        }

        /**
         * Memoized size. Each element costs 3 tag bytes, plus its length varint, plus its body:
         * one empty Talk costs 3 + 1 + 0 = 4 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            for (int i = 0; i < talk_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(10001, talk_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * List equality compares elements pairwise in order with Talk.equals, so the same Talks in
         * a different order are unequal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ProtoTalk.Talks)) {
                return super.equals(obj);
            }
            ProtoTalk.Talks other = (ProtoTalk.Talks) obj;

            if (!getTalkList()
                    .equals(other.getTalkList())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * The list is mixed in only when it has elements, so an empty Talks hashes from the
         * descriptor and unknown fields alone.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (getTalkCount() > 0) {
                hash = (37 * hash) + TALK_FIELD_NUMBER;
                hash = (53 * hash) + getTalkList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * All parseFrom variants read the whole input as one Talks through PARSER.
         */
        public static ProtoTalk.Talks parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoTalk.Talks parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProtoTalk.Talks parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoTalk.Talks parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProtoTalk.Talks parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoTalk.Talks parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProtoTalk.Talks parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ProtoTalk.Talks parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes; it returns null at a clean end of
         * stream.
         */
        public static ProtoTalk.Talks parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ProtoTalk.Talks parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProtoTalk.Talks parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ProtoTalk.Talks parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public ProtoTalk.Talks.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Returns a fresh empty builder by way of the default instance's toBuilder.
         */
        public static ProtoTalk.Talks.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProtoTalk.Talks.Builder newBuilder(ProtoTalk.Talks prototype) {
            // Starts empty and appends the prototype's elements.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ProtoTalk.Talks.Builder toBuilder() {
            // The default instance is recognised by identity and skips the merge.
            return this == DEFAULT_INSTANCE
                    ? new ProtoTalk.Talks.Builder() : new ProtoTalk.Talks.Builder().mergeFrom(this);
        }

        @Override
        protected ProtoTalk.Talks.Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            ProtoTalk.Talks.Builder builder = new ProtoTalk.Talks.Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code io.fennemex.oversea.customercenter.proto.v1.Talks}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<ProtoTalk.Talks.Builder> implements
                ProtoTalk.TalksOrBuilder {
            /**
             * Builder for Talks. It keeps elements either in the plain list talk_ or, once
             * requested, in the repeated field builder talkBuilder_, never in both.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_Talks_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_Talks_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ProtoTalk.Talks.class, ProtoTalk.Talks.Builder.class);
            }

            // Construct using ProtoTalk.Talks.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the base class flag alwaysUseFieldBuilders is set, the repeated field builder
             * is created at once instead of on demand.
             */
            private void maybeForceBuilderInitialization() {
                if (ProtoTalk.Talks.alwaysUseFieldBuilders) {
                    getTalkFieldBuilder();
                }
            }

            /**
             * In plain mode this resets to the shared empty list and drops the ownership bit. In
             * builder mode it empties the field builder, which stays in use.
             */
            @Override
            public ProtoTalk.Talks.Builder clear() {
                super.clear();
                if (talkBuilder_ == null) {
                    talk_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    talkBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoTalk.internal_static_io_fennemex_oversea_customercenter_proto_v1_Talks_descriptor;
            }

            @Override
            public ProtoTalk.Talks getDefaultInstanceForType() {
                return ProtoTalk.Talks.getDefaultInstance();
            }

            /**
             * Never throws for missing fields, since none are required.
             */
            @Override
            public ProtoTalk.Talks build() {
                ProtoTalk.Talks result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Builds a Talks from the current elements, using the field builder if it is in use.
             */
            @Override
            public ProtoTalk.Talks buildPartial() {
                ProtoTalk.Talks result = new ProtoTalk.Talks(this);
                int from_bitField0_ = bitField0_;
                if (talkBuilder_ == null) {
                    // Wraps the owned list read-only and clears the ownership bit, so the next
                    // edit copies first. For example, after addTalk(a), buildPartial gives message
                    // m1 with [a]; a later addTalk(b) copies to a new [a, b], and m1 keeps [a].
                    if (((bitField0_ & 0x00000001) != 0)) {
                        talk_ = Collections.unmodifiableList(talk_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    // The built message and this builder now share the same read-only list object.
                    result.talk_ = talk_;
                } else {
                    // The field builder builds each element and returns the list for the message.
                    result.talk_ = talkBuilder_.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public ProtoTalk.Talks.Builder clone() {
                return super.clone();
            }

            /**
             * These overrides narrow return types for chaining; the base class does the reflective
             * work.
             */
            @Override
            public ProtoTalk.Talks.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public ProtoTalk.Talks.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public ProtoTalk.Talks.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public ProtoTalk.Talks.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public ProtoTalk.Talks.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Talks values take the typed merge below; other messages go to the base-class merge,
             * which refuses a different type.
             */
            @Override
            public ProtoTalk.Talks.Builder mergeFrom(Message other) {
                if (other instanceof ProtoTalk.Talks) {
                    return mergeFrom((ProtoTalk.Talks) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends other's elements after this builder's own; it never replaces them. Merging
             * [x] into [a] gives [a, x].
             */
            public ProtoTalk.Talks.Builder mergeFrom(ProtoTalk.Talks other) {
                if (other == ProtoTalk.Talks.getDefaultInstance()) return this;
                if (talkBuilder_ == null) {
                    if (!other.talk_.isEmpty()) {
                        // When this builder has nothing yet, it shares other's read-only list
                        // without copying and clears the ownership bit, so a later edit copies it
                        // first.
                        if (talk_.isEmpty()) {
                            talk_ = other.talk_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // Otherwise the list is made private first, so other's list is never
                            // modified.
                            ensureTalkIsMutable();
                            talk_.addAll(other.talk_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.talk_.isEmpty()) {
                        if (talkBuilder_.isEmpty()) {
                            // An empty field builder is discarded and the list is shared as in
                            // plain mode; a new field builder is created only if the base-class
                            // flag requires one.
                            talkBuilder_.dispose();
                            talkBuilder_ = null;
                            talk_ = other.talk_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            talkBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getTalkFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends other's elements as new child
                            // entries.
                            talkBuilder_.addAllMessages(other.talk_);
                        }
                    }
                }
                // Unknown fields from other are merged in.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public ProtoTalk.Talks.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses into a new Talks and appends its elements. On failure, the partial
                // message is merged before the error is rethrown.
                ProtoTalk.Talks parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProtoTalk.Talks) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Bit 0x1 set means talk_ is a mutable ArrayList owned by this builder; clear means it
             * may be shared and must be copied before any edit.
             */
            private int bitField0_;

            /**
             * Starts as the shared immutable empty list, with the ownership bit clear.
             */
            private List<ProtoTalk.Talk> talk_ =
                    Collections.emptyList();

            /**
             * Copy-on-write: the first edit copies the list into a new ArrayList and sets the bit,
             * and later edits reuse that copy.
             */
            private void ensureTalkIsMutable() {
                if (!((bitField0_ & 0x00000001) != 0)) {
                    talk_ = new ArrayList<ProtoTalk.Talk>(talk_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * When non-null, this holds the elements and talk_ is null, so each method below
             * checks it first.
             */
            private RepeatedFieldBuilderV3<
                    ProtoTalk.Talk, ProtoTalk.Talk.Builder, ProtoTalk.TalkOrBuilder> talkBuilder_;

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public List<ProtoTalk.Talk> getTalkList() {
                // In plain mode, returns a read-only wrapper, so callers cannot add through it.
                if (talkBuilder_ == null) {
                    return Collections.unmodifiableList(talk_);
                } else {
                    return talkBuilder_.getMessageList();
                }
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public int getTalkCount() {
                // Counts from whichever store is active.
                if (talkBuilder_ == null) {
                    return talk_.size();
                } else {
                    return talkBuilder_.getCount();
                }
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talk getTalk(int index) {
                // Throws IndexOutOfBoundsException for an index outside the current list.
                if (talkBuilder_ == null) {
                    return talk_.get(index);
                } else {
                    return talkBuilder_.getMessage(index);
                }
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talks.Builder setTalk(
                    int index, ProtoTalk.Talk value) {
                // Replaces the element at index, which must already exist. Null is refused in
                // plain mode, and the list is made private before the change.
                if (talkBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTalkIsMutable();
                    talk_.set(index, value);
                    onChanged();
                } else {
                    talkBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talks.Builder setTalk(
                    int index, ProtoTalk.Talk.Builder builderForValue) {
                // Builds the given builder now, so later changes to it are not seen here.
                if (talkBuilder_ == null) {
                    ensureTalkIsMutable();
                    talk_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    talkBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talks.Builder addTalk(ProtoTalk.Talk value) {
                // Appends to the end. Null is refused in plain mode, and the list is copied first
                // if it is shared.
                if (talkBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTalkIsMutable();
                    talk_.add(value);
                    onChanged();
                } else {
                    talkBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talks.Builder addTalk(
                    int index, ProtoTalk.Talk value) {
                // Inserts at index, which may equal the current size to append; later elements
                // shift up by one.
                if (talkBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTalkIsMutable();
                    talk_.add(index, value);
                    onChanged();
                } else {
                    talkBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talks.Builder addTalk(
                    ProtoTalk.Talk.Builder builderForValue) {
                // Builds the given builder now and appends the result.
                if (talkBuilder_ == null) {
                    ensureTalkIsMutable();
                    talk_.add(builderForValue.build());
                    onChanged();
                } else {
                    talkBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talks.Builder addTalk(
                    int index, ProtoTalk.Talk.Builder builderForValue) {
                // Builds the given builder now and inserts the result at index.
                if (talkBuilder_ == null) {
                    ensureTalkIsMutable();
                    talk_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    talkBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talks.Builder addAllTalk(
                    Iterable<? extends ProtoTalk.Talk> values) {
                // Appends each element of values in iteration order after making the list private.
                if (talkBuilder_ == null) {
                    ensureTalkIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, talk_);
                    onChanged();
                } else {
                    talkBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talks.Builder clearTalk() {
                // In plain mode this resets to the shared empty list and clears the ownership bit;
                // in builder mode it empties the field builder.
                if (talkBuilder_ == null) {
                    talk_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    talkBuilder_.clear();
                }
                return this;
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talks.Builder removeTalk(int index) {
                // Removes the element at index; later elements shift down by one.
                if (talkBuilder_ == null) {
                    ensureTalkIsMutable();
                    talk_.remove(index);
                    onChanged();
                } else {
                    talkBuilder_.remove(index);
                }
                return this;
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talk.Builder getTalkBuilder(
                    int index) {
                // Switches to builder mode, then returns a live builder for the element at index;
                // edits to it show in later builds.
                return getTalkFieldBuilder().getBuilder(index);
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.TalkOrBuilder getTalkOrBuilder(
                    int index) {
                // Returns a view without switching modes.
                if (talkBuilder_ == null) {
                    return talk_.get(index);
                } else {
                    return talkBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public List<? extends ProtoTalk.TalkOrBuilder>
            getTalkOrBuilderList() {
                // Returns a view list without switching modes; in plain mode it is a read-only
                // wrapper over talk_.
                if (talkBuilder_ != null) {
                    return talkBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(talk_);
                }
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talk.Builder addTalkBuilder() {
                // Switches to builder mode and appends a new element seeded from the default Talk,
                // returning its builder for in-place editing.
                return getTalkFieldBuilder().addBuilder(
                        ProtoTalk.Talk.getDefaultInstance());
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public ProtoTalk.Talk.Builder addTalkBuilder(
                    int index) {
                // Same as addTalkBuilder(), but inserts at index.
                return getTalkFieldBuilder().addBuilder(
                        index, ProtoTalk.Talk.getDefaultInstance());
            }

            /**
             * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
             */
            public List<ProtoTalk.Talk.Builder>
            getTalkBuilderList() {
                // Switches to builder mode and returns builders for every element.
                return getTalkFieldBuilder().getBuilderList();
            }

            /**
             * Creates the field builder on first use. It passes the current list and whether this
             * builder owns it, so a shared list is copied before any change. It then nulls talk_,
             * leaving the field builder as the only store.
             */
            private RepeatedFieldBuilderV3<
                    ProtoTalk.Talk, ProtoTalk.Talk.Builder, ProtoTalk.TalkOrBuilder>
            getTalkFieldBuilder() {
                if (talkBuilder_ == null) {
                    talkBuilder_ = new RepeatedFieldBuilderV3<
                            ProtoTalk.Talk, ProtoTalk.Talk.Builder, ProtoTalk.TalkOrBuilder>(
                            talk_,
                            ((bitField0_ & 0x00000001) != 0),
                            getParentForChildren(),
                            isClean());
                    talk_ = null;
                }
                return talkBuilder_;
            }

            /**
             * Narrow the return type for chaining; the base class stores or merges the set.
             */
            @Override
            public final ProtoTalk.Talks.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final ProtoTalk.Talks.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared empty Talks, recognised by identity in toBuilder and Builder.mergeFrom.
         */
        private static final ProtoTalk.Talks DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ProtoTalk.Talks();
        }

        public static ProtoTalk.Talks getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Each parse builds a new Talks with the stream constructor.
         */
        private static final Parser<Talks>
                PARSER = new AbstractParser<Talks>() {
            @Override
            public Talks parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Talks(input, extensionRegistry);
            }
        };

        /**
         * Exposes the shared parser for callers that read Talks from their own streams.
         */
        public static Parser<Talks> parser() {
            return PARSER;
        }

        @Override
        public Parser<Talks> getParserForType() {
            return PARSER;
        }

        @Override
        public ProtoTalk.Talks getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only contract shared by Talks and its Builder for reading the ordered Talk list.
     */
    public interface TalksOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
         */
        List<ProtoTalk.Talk>
        getTalkList();

        /**
         * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
         */
        ProtoTalk.Talk getTalk(int index);

        /**
         * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
         */
        int getTalkCount();

        /**
         * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
         */
        List<? extends ProtoTalk.TalkOrBuilder>
        getTalkOrBuilderList();

        /**
         * <code>repeated .io.fennemex.oversea.customercenter.proto.v1.Talk talk = 10001;</code>
         */
        ProtoTalk.TalkOrBuilder getTalkOrBuilder(
                int index);
    }

    /**
     * Schema for Talk, set once in the static block below and read by Talk and Talk.Builder.
     */
    private static final Descriptors.Descriptor
            internal_static_io_fennemex_oversea_customercenter_proto_v1_Talk_descriptor;
    /**
     * Reflective accessor table for Talk, bound lazily by ensureFieldAccessorsInitialized.
     */
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_io_fennemex_oversea_customercenter_proto_v1_Talk_fieldAccessorTable;
    /**
     * Schema for WorkOrderInfo, set in the static block.
     */
    private static final Descriptors.Descriptor
            internal_static_io_fennemex_oversea_customercenter_proto_v1_WorkOrderInfo_descriptor;
    /**
     * Reflective accessor table for WorkOrderInfo.
     */
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_io_fennemex_oversea_customercenter_proto_v1_WorkOrderInfo_fieldAccessorTable;
    /**
     * Schema for Talks, set in the static block.
     */
    private static final Descriptors.Descriptor
            internal_static_io_fennemex_oversea_customercenter_proto_v1_Talks_descriptor;
    /**
     * Reflective accessor table for Talks.
     */
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_io_fennemex_oversea_customercenter_proto_v1_Talks_fieldAccessorTable;

    /**
     * Returns the file-level descriptor built by the static block; every message descriptor above
     * is taken from it.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Not final, because it is assigned from inside the assigner callback during the descriptor
     * build rather than directly in the static block.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // The schema in serialized binary form, written as escaped string literals joined into one
        // element. The runtime parses it into the file descriptor, so its contents and the classes
        // above must describe the same messages, field numbers and types; a hand edit must also
        // keep its internal length prefixes consistent.
        String[] descriptorData = {
                "\n\017ProtoTalk.proto\022)io.fennemex.oversea.cu" +
                        "stomercenter.proto.v1\"\340\003\n\004Talk\022\n\n\002id\030\001 \001" +
                        "(\t\022\020\n\010playerId\030\002 \001(\t\022\020\n\010waiterId\030\003 \001(\t\022\023" +
                        "\n\013workOrderNo\030\004 \001(\t\022\022\n\ncreateTime\030\005 \001(\003" +
                        "\022\027\n\017waiterLastSpeak\030\006 \001(\003\022\027\n\017playerLastS" +
                        "peak\030\007 \001(\003\022\025\n\rwaiterHaveNew\030\010 \001(\010\022\025\n\rpla" +
                        "yerHaveNew\030\t \001(\010\022\022\n\nwaiterName\030\n \001(\t\022\025\n" +
                        "\rdealTotalTime\030\013 \001(\t\022W\n\016talkStatusType\030\221" +
                        "N \001(\0162>.io.fennemex.oversea.customercenter" +
                        ".proto.v1.Talk.TalkStatusType\022P\n\rworkOrd" +
                        "erInfo\030\222N \001(\01328.io.fennemex.oversea.custom" +
                        "ercenter.proto.v1.WorkOrderInfo\"I\n\016TalkS" +
                        "tatusType\022\013\n\007unknown\020\000\022\017\n\013playerSpeak\020\001" +
                        "\022\r\n\tkefuSpeak\020\002\022\n\n\006closed\020\003\"\222\001\n\rWorkOrde" +
                        "rInfo\022\023\n\013workOrderNo\030\001 \001(\t\022\016\n\006roleId\030\002 \001" +
                        "(\t\022\020\n\010roleName\030\003 \001(\t\022\020\n\010gameName\030\004 \001(\t\022\024\n" +
                        "\014gamePlatform\030\005 \001(\t\022\020\n\010language\030\006 \001(\t\022\020\n" +
                        "\010vipLevel\030\007 \001(\t\"G\n\005Talks\022>\n\004talk\030\221N \003(\0132/" +
                        ".io.fennemex.oversea.customercenter.proto." +
                        "v1.Talkb\006proto3"
        };
        // Callback the runtime invokes with the built file descriptor. It stores the descriptor
        // and returns null, since this schema needs no extension registry.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor from the serialized data. The empty array means the schema
        // depends on no other files.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{}, assigner);
        // Index 0 must be Talk, because the schema lists its messages in the order Talk,
        // WorkOrderInfo, Talks, and the nested classes read these fields.
        internal_static_io_fennemex_oversea_customercenter_proto_v1_Talk_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Names are listed in field order, and each name with its prefix must match a method: "Id"
        // binds to getId, setId and clearId, and "WorkOrderInfo" also to hasWorkOrderInfo.
        internal_static_io_fennemex_oversea_customercenter_proto_v1_Talk_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_io_fennemex_oversea_customercenter_proto_v1_Talk_descriptor,
                new String[]{"Id", "PlayerId", "WaiterId", "WorkOrderNo", "CreateTime",
                        "WaiterLastSpeak", "PlayerLastSpeak", "WaiterHaveNew",
                        "PlayerHaveNew", "WaiterName", "DealTotalTime", "TalkStatusType",
                        "WorkOrderInfo",});
        // Index 1 is WorkOrderInfo in the schema's message order.
        internal_static_io_fennemex_oversea_customercenter_proto_v1_WorkOrderInfo_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Seven names in field-number order, each matching the getters and setters of
        // WorkOrderInfo and its Builder.
        internal_static_io_fennemex_oversea_customercenter_proto_v1_WorkOrderInfo_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_io_fennemex_oversea_customercenter_proto_v1_WorkOrderInfo_descriptor,
                new String[]{"WorkOrderNo", "RoleId", "RoleName", "GameName",
                        "GamePlatform", "Language", "VipLevel",});
        // Index 2 is Talks in the schema's message order.
        internal_static_io_fennemex_oversea_customercenter_proto_v1_Talks_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // The single name "Talk" binds to the repeated accessors such as getTalkList, getTalkCount
        // and addTalk.
        internal_static_io_fennemex_oversea_customercenter_proto_v1_Talks_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_io_fennemex_oversea_customercenter_proto_v1_Talks_descriptor,
                new String[]{"Talk",});
    }
}
