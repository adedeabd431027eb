package io.fennemex.oversea.customercenter.proto.v1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import io.fennemex.oversea.customercenter.proto.v1.ProtoCollect.Ids;
import io.fennemex.oversea.customercenter.proto.v1.ProtoCollect.IdsOrBuilder;
import io.fennemex.oversea.customercenter.proto.v1.ProtoContent.Content;
import io.fennemex.oversea.customercenter.proto.v1.ProtoContent.ContentOrBuilder;
import io.fennemex.oversea.customercenter.proto.v1.ProtoContent.Contents;
import io.fennemex.oversea.customercenter.proto.v1.ProtoContent.ContentsOrBuilder;
import io.fennemex.oversea.customercenter.proto.v1.ProtoHead.Head;
import io.fennemex.oversea.customercenter.proto.v1.ProtoHead.HeadOrBuilder;
import io.fennemex.oversea.customercenter.proto.v1.ProtoInfo.ServerInfo;
import io.fennemex.oversea.customercenter.proto.v1.ProtoInfo.ServerInfoOrBuilder;
import io.fennemex.oversea.customercenter.proto.v1.ProtoTalk.Talk;
import io.fennemex.oversea.customercenter.proto.v1.ProtoTalk.TalkOrBuilder;
import io.fennemex.oversea.customercenter.proto.v1.ProtoTalk.Talks;
import io.fennemex.oversea.customercenter.proto.v1.ProtoTalk.TalksOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;

public final class ProtoMessage {
    private static final Descriptors.Descriptor
            internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_BodyEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_BodyEntry_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0012ProtoMessage.proto\u0012)io.dgames.o"
                + "versea.customercenter.proto.v1\u001a" + "\u000fProtoInfo.proto\u001a\u000fProtoHe"
                + "ad.proto\u001a\u0012ProtoContent.proto\u001a" + "\u0012ProtoCollect.proto\u001a\u000fProt"
                + "oTalk.proto\"\u0085\u0005\n\u0007Message\u0012\u0013"
                + "\n\u000bbody_talkId\u0018\u0001 \u0001(\t\u0012>\n\u0004"
                + "head\u0018\u0091N \u0001(\u000b2/.io.dgames.overse"
                + "a.customercenter.proto.v1.Head\u0012D\n\u0004" + "info\u0018\u0092N \u0001(\u000b25.io.dgames.ov"
                + "ersea.customercenter.proto.v1.ServerInf"
                + "o\u0012K\n\u0004body\u0018\u0093N \u0003(\u000b2<.io." + "fennemex.oversea.customercenter.proto."
                + "v1.Message.BodyEntry\u0012A\n\bbody_Ids\u0018" + "\u0094N \u0001(\u000b2..io.dgames.oversea.c"
                + "ustomercenter.proto.v1.Ids\u0012I\n\fbody_C" + "ontent\u0018\u0095N \u0001(\u000b22.io.dgame"
                + "s.oversea.customercenter.proto.v1.Conten" + "t\u0012K\n\rbody_Contents\u0018\u0096N \u0001(\u000b" + "23.io.fennemex.oversea.customercent"
                + "er.proto.v1.Contents\u0012C\n\tbody_Talk" + "\u0018\u0097N \u0001(\u000b2/.io.dgames.oversea"
                + ".customercenter.proto.v1.Talk\u0012E\n\nbod" + "y_Talks\u0018\u0098N \u0001(\u000b20.io.dgames.o" + "versea.customercenter.proto"
                + ".v1.Talks\u001a+\n\tBodyEntry\u0012\u000b\n\u0003ke" + "y\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:" + "\u00028\u0001b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        ProtoMessage.descriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {ProtoInfo.getDescriptor(), ProtoHead.getDescriptor(),
                        ProtoContent.getDescriptor(), ProtoCollect.getDescriptor(), ProtoTalk.getDescriptor()},
                assigner);
        internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_descriptor,
                        new String[] {"BodyTalkId", "Head", "Info", "Body", "BodyIds", "BodyContent",
                                "BodyContents", "BodyTalk", "BodyTalks"});
        internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_BodyEntry_descriptor =
                (Descriptors.Descriptor)
                        internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_descriptor
                                .getNestedTypes().get(0);
        internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_BodyEntry_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_BodyEntry_descriptor,
                        new String[] {"Key", "Value"});
        ProtoInfo.getDescriptor();
        ProtoHead.getDescriptor();
        ProtoContent.getDescriptor();
        ProtoCollect.getDescriptor();
        ProtoTalk.getDescriptor();
    }

    private ProtoMessage() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface MessageOrBuilder extends com.google.protobuf.MessageOrBuilder {

        String getBodyTalkId();

        ByteString getBodyTalkIdBytes();

        boolean hasHead();

        Head getHead();

        HeadOrBuilder getHeadOrBuilder();

        boolean hasInfo();

        ServerInfo getInfo();

        ServerInfoOrBuilder getInfoOrBuilder();

        int getBodyCount();

        boolean containsBody(String key);

        @Deprecated
        Map<String, String> getBody();

        Map<String, String> getBodyMap();

        String getBodyOrDefault(String key, String defaultValue);

        String getBodyOrThrow(String key);

        boolean hasBodyIds();

        Ids getBodyIds();

        IdsOrBuilder getBodyIdsOrBuilder();

        boolean hasBodyContent();

        Content getBodyContent();

        ContentOrBuilder getBodyContentOrBuilder();

        boolean hasBodyContents();

        Contents getBodyContents();

        ContentsOrBuilder getBodyContentsOrBuilder();

        boolean hasBodyTalk();

        Talk getBodyTalk();

        TalkOrBuilder getBodyTalkOrBuilder();

        boolean hasBodyTalks();

        Talks getBodyTalks();

        TalksOrBuilder getBodyTalksOrBuilder();
    }

    public static final class Message extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final int BODY_TALKID_FIELD_NUMBER = 1;
        public static final int HEAD_FIELD_NUMBER = 10001;
        public static final int INFO_FIELD_NUMBER = 10002;
        public static final int BODY_FIELD_NUMBER = 10003;
        public static final int BODY_IDS_FIELD_NUMBER = 10004;
        public static final int BODY_CONTENT_FIELD_NUMBER = 10005;
        public static final int BODY_CONTENTS_FIELD_NUMBER = 10006;
        public static final int BODY_TALK_FIELD_NUMBER = 10007;
        public static final int BODY_TALKS_FIELD_NUMBER = 10008;
        private static final long serialVersionUID = 0L;
        private static final Message DEFAULT_INSTANCE;
        private static final Parser<Message> PARSER = new AbstractParser<Message>() {
            public Message parsePartialFrom(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Message(input, extensionRegistry);
            }
        };

        static {
            DEFAULT_INSTANCE = new Message();
        }

        private int bitField0_;
        private volatile Object bodyTalkId_;
        private Head head_;
        private ServerInfo info_;
        private MapField<String, String> body_;
        private Ids bodyIds_;
        private Content bodyContent_;
        private Contents bodyContents_;
        private Talk bodyTalk_;
        private Talks bodyTalks_;
        private byte memoizedIsInitialized = ((byte) -1);

        private Message(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Message() {
            this.bodyTalkId_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Message(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                continue;
                            case 10:
                                String s = input.readStringRequireUtf8();
                                this.bodyTalkId_ = s;
                                continue;
                            case 80010:
                                ProtoHead.Head.Builder subBuilder = null;
                                if (this.head_ != null) {
                                    subBuilder = this.head_.toBuilder();
                                }
                                this.head_ = input.readMessage(ProtoHead.Head.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.head_);
                                    this.head_ = subBuilder.buildPartial();
                                }
                                continue;
                            case 80018:
                                ProtoInfo.ServerInfo.Builder subBuilder2 = null;
                                if (this.info_ != null) {
                                    subBuilder2 = this.info_.toBuilder();
                                }
                                this.info_ =
                                        input.readMessage(ProtoInfo.ServerInfo.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.info_);
                                    this.info_ = subBuilder2.buildPartial();
                                }
                                continue;
                            case 80026:
                                if ((mutable_bitField0_ & 8) == 0) {
                                    this.body_ = MapField.newMapField(BodyDefaultEntryHolder.defaultEntry);
                                    mutable_bitField0_ |= 8;
                                }
                                MapEntry<String, String> body__ = input.readMessage(
                                        BodyDefaultEntryHolder.defaultEntry.getParserForType(),
                                        extensionRegistry);
                                this.body_.getMutableMap().put(body__.getKey(), body__.getValue());
                                continue;
                            case 80034:
                                ProtoCollect.Ids.Builder subBuilder3 = null;
                                if (this.bodyIds_ != null) {
                                    subBuilder3 = this.bodyIds_.toBuilder();
                                }
                                this.bodyIds_ =
                                        input.readMessage(ProtoCollect.Ids.parser(), extensionRegistry);
                                if (subBuilder3 != null) {
                                    subBuilder3.mergeFrom(this.bodyIds_);
                                    this.bodyIds_ = subBuilder3.buildPartial();
                                }
                                continue;
                            case 80042:
                                ProtoContent.Content.Builder subBuilder4 = null;
                                if (this.bodyContent_ != null) {
                                    subBuilder4 = this.bodyContent_.toBuilder();
                                }
                                this.bodyContent_ = input.readMessage(
                                        ProtoContent.Content.parser(), extensionRegistry);
                                if (subBuilder4 != null) {
                                    subBuilder4.mergeFrom(this.bodyContent_);
                                    this.bodyContent_ = subBuilder4.buildPartial();
                                }
                                continue;
                            case 80050:
                                ProtoContent.Contents.Builder subBuilder5 = null;
                                if (this.bodyContents_ != null) {
                                    subBuilder5 = this.bodyContents_.toBuilder();
                                }
                                this.bodyContents_ = input.readMessage(
                                        ProtoContent.Contents.parser(), extensionRegistry);
                                if (subBuilder5 != null) {
                                    subBuilder5.mergeFrom(this.bodyContents_);
                                    this.bodyContents_ = subBuilder5.buildPartial();
                                }
                                continue;
                            case 80058:
                                ProtoTalk.Talk.Builder subBuilder6 = null;
                                if (this.bodyTalk_ != null) {
                                    subBuilder6 = this.bodyTalk_.toBuilder();
                                }
                                this.bodyTalk_ =
                                        input.readMessage(ProtoTalk.Talk.parser(), extensionRegistry);
                                if (subBuilder6 != null) {
                                    subBuilder6.mergeFrom(this.bodyTalk_);
                                    this.bodyTalk_ = subBuilder6.buildPartial();
                                }
                                continue;
                            case 80066:
                                ProtoTalk.Talks.Builder subBuilder7 = null;
                                if (this.bodyTalks_ != null) {
                                    subBuilder7 = this.bodyTalks_.toBuilder();
                                }
                                this.bodyTalks_ =
                                        input.readMessage(ProtoTalk.Talks.parser(), extensionRegistry);
                                if (subBuilder7 != null) {
                                    subBuilder7.mergeFrom(this.bodyTalks_);
                                    this.bodyTalks_ = subBuilder7.buildPartial();
                                }
                                continue;
                            default:
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                continue;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoMessage.internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_descriptor;
        }

        public static Message getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Message> parser() {
            return PARSER;
        }

        public static Message parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Message parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Message parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Message parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Message parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Message parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Message parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Message parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Message parseDelimitedFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Message parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Message parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Message prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        protected MapField internalGetMapField(int number) {
            switch (number) {
                case 10003:
                    return internalGetBody();
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoMessage.internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Message.class, Builder.class);
        }

        @Override
        public String getBodyTalkId() {
            Object ref = this.bodyTalkId_;
            if (ref instanceof String) {
                ref = (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.bodyTalkId_ = s;
                ref = s;
            }
            return (String) ref;
        }

        @Override
        public ByteString getBodyTalkIdBytes() {
            Object ref = this.bodyTalkId_;
            if (ref instanceof String) {
                ref = ByteString.copyFromUtf8((String) ref);
                this.bodyTalkId_ = ref;
            } else {
                ref = (ByteString) ref;
            }
            return (ByteString) ref;
        }

        @Override
        public boolean hasHead() {
            return this.head_ != null;
        }

        @Override
        public Head getHead() {
            return this.head_ == null ? Head.getDefaultInstance() : this.head_;
        }

        @Override
        public HeadOrBuilder getHeadOrBuilder() {
            return getHead();
        }

        @Override
        public boolean hasInfo() {
            return this.info_ != null;
        }

        @Override
        public ServerInfo getInfo() {
            return this.info_ == null ? ServerInfo.getDefaultInstance() : this.info_;
        }

        @Override
        public ServerInfoOrBuilder getInfoOrBuilder() {
            return getInfo();
        }

        private MapField<String, String> internalGetBody() {
            return this.body_ == null ? MapField.emptyMapField(BodyDefaultEntryHolder.defaultEntry)
                    : this.body_;
        }

        @Override
        public int getBodyCount() {
            return internalGetBody().getMap().size();
        }

        @Override
        public boolean containsBody(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetBody().getMap().containsKey(key);
        }

        @Override
        @Deprecated
        public Map<String, String> getBody() {
            return getBodyMap();
        }

        @Override
        public Map<String, String> getBodyMap() {
            return internalGetBody().getMap();
        }

        @Override
        public String getBodyOrDefault(String key, String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map = internalGetBody().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public String getBodyOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map = internalGetBody().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        public boolean hasBodyIds() {
            return this.bodyIds_ != null;
        }

        @Override
        public Ids getBodyIds() {
            return this.bodyIds_ == null ? Ids.getDefaultInstance() : this.bodyIds_;
        }

        @Override
        public IdsOrBuilder getBodyIdsOrBuilder() {
            return getBodyIds();
        }

        @Override
        public boolean hasBodyContent() {
            return this.bodyContent_ != null;
        }

        @Override
        public Content getBodyContent() {
            return this.bodyContent_ == null ? Content.getDefaultInstance() : this.bodyContent_;
        }

        @Override
        public ContentOrBuilder getBodyContentOrBuilder() {
            return getBodyContent();
        }

        @Override
        public boolean hasBodyContents() {
            return this.bodyContents_ != null;
        }

        @Override
        public Contents getBodyContents() {
            return this.bodyContents_ == null ? Contents.getDefaultInstance() : this.bodyContents_;
        }

        @Override
        public ContentsOrBuilder getBodyContentsOrBuilder() {
            return getBodyContents();
        }

        @Override
        public boolean hasBodyTalk() {
            return this.bodyTalk_ != null;
        }

        @Override
        public Talk getBodyTalk() {
            return this.bodyTalk_ == null ? Talk.getDefaultInstance() : this.bodyTalk_;
        }

        @Override
        public TalkOrBuilder getBodyTalkOrBuilder() {
            return getBodyTalk();
        }

        @Override
        public boolean hasBodyTalks() {
            return this.bodyTalks_ != null;
        }

        @Override
        public Talks getBodyTalks() {
            return this.bodyTalks_ == null ? Talks.getDefaultInstance() : this.bodyTalks_;
        }

        @Override
        public TalksOrBuilder getBodyTalksOrBuilder() {
            return getBodyTalks();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getBodyTalkIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.bodyTalkId_);
            }
            if (this.head_ != null) {
                output.writeMessage(10001, getHead());
            }
            if (this.info_ != null) {
                output.writeMessage(10002, getInfo());
            }
            GeneratedMessageV3.serializeStringMapTo(output, internalGetBody(),
                    BodyDefaultEntryHolder.defaultEntry, 10003);
            if (this.bodyIds_ != null) {
                output.writeMessage(10004, getBodyIds());
            }
            if (this.bodyContent_ != null) {
                output.writeMessage(10005, getBodyContent());
            }
            if (this.bodyContents_ != null) {
                output.writeMessage(10006, getBodyContents());
            }
            if (this.bodyTalk_ != null) {
                output.writeMessage(10007, getBodyTalk());
            }
            if (this.bodyTalks_ != null) {
                output.writeMessage(10008, getBodyTalks());
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (!getBodyTalkIdBytes().isEmpty()) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.bodyTalkId_);
            }
            if (this.head_ != null) {
                size2 += CodedOutputStream.computeMessageSize(10001, getHead());
            }
            if (this.info_ != null) {
                size2 += CodedOutputStream.computeMessageSize(10002, getInfo());
            }
            Iterator<Map.Entry<String, String>> it = internalGetBody().getMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                size2 += CodedOutputStream.computeMessageSize(10003,
                        BodyDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey())
                                .setValue(entry.getValue()).build());
            }
            if (this.bodyIds_ != null) {
                size2 += CodedOutputStream.computeMessageSize(10004, getBodyIds());
            }
            if (this.bodyContent_ != null) {
                size2 += CodedOutputStream.computeMessageSize(10005, getBodyContent());
            }
            if (this.bodyContents_ != null) {
                size2 += CodedOutputStream.computeMessageSize(10006, getBodyContents());
            }
            if (this.bodyTalk_ != null) {
                size2 += CodedOutputStream.computeMessageSize(10007, getBodyTalk());
            }
            if (this.bodyTalks_ != null) {
                size2 += CodedOutputStream.computeMessageSize(10008, getBodyTalks());
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Message)) {
                return super.equals(obj);
            }
            Message other = (Message) obj;

            if (!getBodyTalkId().equals(other.getBodyTalkId())) {
                return false;
            }
            if (hasHead() != other.hasHead()) {
                return false;
            }
            if (hasHead() && !getHead().equals(other.getHead())) {
                return false;
            }
            if (hasInfo() != other.hasInfo()) {
                return false;
            }
            if (hasInfo() && !getInfo().equals(other.getInfo())) {
                return false;
            }
            if (!internalGetBody().equals(other.internalGetBody())) {
                return false;
            }
            if (hasBodyIds() != other.hasBodyIds()) {
                return false;
            }
            if (hasBodyIds() && !getBodyIds().equals(other.getBodyIds())) {
                return false;
            }
            if (hasBodyContent() != other.hasBodyContent()) {
                return false;
            }
            if (hasBodyContent() && !getBodyContent().equals(other.getBodyContent())) {
                return false;
            }
            if (hasBodyContents() != other.hasBodyContents()) {
                return false;
            }
            if (hasBodyContents() && !getBodyContents().equals(other.getBodyContents())) {
                return false;
            }
            if (hasBodyTalk() != other.hasBodyTalk()) {
                return false;
            }
            if (hasBodyTalk() && !getBodyTalk().equals(other.getBodyTalk())) {
                return false;
            }
            if (hasBodyTalks() != other.hasBodyTalks()) {
                return false;
            }
            if (hasBodyTalks() && !getBodyTalks().equals(other.getBodyTalks())) {
                return false;
            }
            if (this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((getDescriptor().hashCode() + 779) * 37) + 1) * 53)
                    + getBodyTalkId().hashCode();
            if (hasHead()) {
                hash = (((hash * 37) + 10001) * 53) + getHead().hashCode();
            }
            if (hasInfo()) {
                hash = (((hash * 37) + 10002) * 53) + getInfo().hashCode();
            }
            if (!internalGetBody().getMap().isEmpty()) {
                hash = (((hash * 37) + 10003) * 53) + internalGetBody().hashCode();
            }
            if (hasBodyIds()) {
                hash = (((hash * 37) + 10004) * 53) + getBodyIds().hashCode();
            }
            if (hasBodyContent()) {
                hash = (((hash * 37) + 10005) * 53) + getBodyContent().hashCode();
            }
            if (hasBodyContents()) {
                hash = (((hash * 37) + 10006) * 53) + getBodyContents().hashCode();
            }
            if (hasBodyTalk()) {
                hash = (((hash * 37) + 10007) * 53) + getBodyTalk().hashCode();
            }
            if (hasBodyTalks()) {
                hash = (((hash * 37) + 10008) * 53) + getBodyTalks().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Parser<Message> getParserForType() {
            return PARSER;
        }

        public Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final class BodyDefaultEntryHolder {
            static final MapEntry<String, String> defaultEntry = MapEntry.newDefaultInstance(
                    ProtoMessage.internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_BodyEntry_descriptor,
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
            private int bitField0_;
            private Object bodyTalkId_;
            private Head head_;
            private SingleFieldBuilderV3<Head, Head.Builder, HeadOrBuilder> headBuilder_;
            private ServerInfo info_;
            private SingleFieldBuilderV3<ServerInfo, ServerInfo.Builder, ServerInfoOrBuilder> infoBuilder_;
            private MapField<String, String> body_;
            private Ids bodyIds_;
            private SingleFieldBuilderV3<Ids, Ids.Builder, IdsOrBuilder> bodyIdsBuilder_;
            private Content bodyContent_;
            private SingleFieldBuilderV3<Content, Content.Builder, ContentOrBuilder> bodyContentBuilder_;
            private Contents bodyContents_;
            private SingleFieldBuilderV3<Contents, Contents.Builder, ContentsOrBuilder> bodyContentsBuilder_;
            private Talk bodyTalk_;
            private SingleFieldBuilderV3<Talk, Talk.Builder, TalkOrBuilder> bodyTalkBuilder_;
            private Talks bodyTalks_;
            private SingleFieldBuilderV3<Talks, Talks.Builder, TalksOrBuilder> bodyTalksBuilder_;

            private Builder() {
                this.bodyTalkId_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.bodyTalkId_ = "";
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoMessage.internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_descriptor;
            }

            protected MapField internalGetMapField(int number) {
                switch (number) {
                    case 10003:
                        return internalGetBody();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            protected MapField internalGetMutableMapField(int number) {
                switch (number) {
                    case 10003:
                        return internalGetMutableBody();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoMessage.internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Message.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (Message.alwaysUseFieldBuilders) {}
            }

            public Builder clear() {
                super.clear();
                this.bodyTalkId_ = "";
                if (this.headBuilder_ == null) {
                    this.head_ = null;
                } else {
                    this.head_ = null;
                    this.headBuilder_ = null;
                }
                if (this.infoBuilder_ == null) {
                    this.info_ = null;
                } else {
                    this.info_ = null;
                    this.infoBuilder_ = null;
                }
                internalGetMutableBody().clear();
                if (this.bodyIdsBuilder_ == null) {
                    this.bodyIds_ = null;
                } else {
                    this.bodyIds_ = null;
                    this.bodyIdsBuilder_ = null;
                }
                if (this.bodyContentBuilder_ == null) {
                    this.bodyContent_ = null;
                } else {
                    this.bodyContent_ = null;
                    this.bodyContentBuilder_ = null;
                }
                if (this.bodyContentsBuilder_ == null) {
                    this.bodyContents_ = null;
                } else {
                    this.bodyContents_ = null;
                    this.bodyContentsBuilder_ = null;
                }
                if (this.bodyTalkBuilder_ == null) {
                    this.bodyTalk_ = null;
                } else {
                    this.bodyTalk_ = null;
                    this.bodyTalkBuilder_ = null;
                }
                if (this.bodyTalksBuilder_ == null) {
                    this.bodyTalks_ = null;
                } else {
                    this.bodyTalks_ = null;
                    this.bodyTalksBuilder_ = null;
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoMessage.internal_static_io_fennemex_oversea_customercenter_proto_v1_Message_descriptor;
            }

            public Message getDefaultInstanceForType() {
                return Message.getDefaultInstance();
            }

            public Message build() {
                Message result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public Message buildPartial() {
                Message result = new Message(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                result.bodyTalkId_ = this.bodyTalkId_;
                if (this.headBuilder_ == null) {
                    result.head_ = this.head_;
                } else {
                    result.head_ = this.headBuilder_.build();
                }
                if (this.infoBuilder_ == null) {
                    result.info_ = this.info_;
                } else {
                    result.info_ = this.infoBuilder_.build();
                }
                result.body_ = internalGetBody();
                result.body_.makeImmutable();
                if (this.bodyIdsBuilder_ == null) {
                    result.bodyIds_ = this.bodyIds_;
                } else {
                    result.bodyIds_ = this.bodyIdsBuilder_.build();
                }
                if (this.bodyContentBuilder_ == null) {
                    result.bodyContent_ = this.bodyContent_;
                } else {
                    result.bodyContent_ = this.bodyContentBuilder_.build();
                }
                if (this.bodyContentsBuilder_ == null) {
                    result.bodyContents_ = this.bodyContents_;
                } else {
                    result.bodyContents_ = this.bodyContentsBuilder_.build();
                }
                if (this.bodyTalkBuilder_ == null) {
                    result.bodyTalk_ = this.bodyTalk_;
                } else {
                    result.bodyTalk_ = this.bodyTalkBuilder_.build();
                }
                if (this.bodyTalksBuilder_ == null) {
                    result.bodyTalks_ = this.bodyTalks_;
                } else {
                    result.bodyTalks_ = this.bodyTalksBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof Message) {
                    return mergeFrom((Message) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Message other) {
                if (other == Message.getDefaultInstance()) {
                    return this;
                }

                if (!other.getBodyTalkId().isEmpty()) {
                    this.bodyTalkId_ = other.bodyTalkId_;
                    onChanged();
                }
                if (other.hasHead()) {
                    mergeHead(other.getHead());
                }
                if (other.hasInfo()) {
                    mergeInfo(other.getInfo());
                }
                internalGetMutableBody().mergeFrom(other.internalGetBody());
                if (other.hasBodyIds()) {
                    mergeBodyIds(other.getBodyIds());
                }
                if (other.hasBodyContent()) {
                    mergeBodyContent(other.getBodyContent());
                }
                if (other.hasBodyContents()) {
                    mergeBodyContents(other.getBodyContents());
                }
                if (other.hasBodyTalk()) {
                    mergeBodyTalk(other.getBodyTalk());
                }
                if (other.hasBodyTalks()) {
                    mergeBodyTalks(other.getBodyTalks());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Message parsedMessage = null;
                try {
                    parsedMessage = (Message) Message.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Message) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public String getBodyTalkId() {
                Object ref = this.bodyTalkId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.bodyTalkId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getBodyTalkIdBytes() {
                Object ref = this.bodyTalkId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.bodyTalkId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setBodyTalkId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bodyTalkId_ = value;
                onChanged();
                return this;
            }

            public Builder clearBodyTalkId() {
                this.bodyTalkId_ = Message.getDefaultInstance().getBodyTalkId();
                onChanged();
                return this;
            }

            public Builder setBodyTalkIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                Message.checkByteStringIsUtf8(value);
                this.bodyTalkId_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasHead() {
                return (this.headBuilder_ != null || this.head_ != null);
            }

            @Override
            public Head getHead() {
                if (this.headBuilder_ == null) {
                    return this.head_ == null ? Head.getDefaultInstance() : this.head_;
                }
                return this.headBuilder_.getMessage();
            }

            public Builder setHead(Head value) {
                if (this.headBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.head_ = value;
                    onChanged();
                } else {
                    this.headBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setHead(Head.Builder builderForValue) {
                if (this.headBuilder_ == null) {
                    this.head_ = builderForValue.build();
                    onChanged();
                } else {
                    this.headBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeHead(Head value) {
                if (this.headBuilder_ == null) {
                    if (this.head_ != null) {
                        this.head_ =
                                Head.newBuilder(this.head_).mergeFrom(value).buildPartial();
                    } else {
                        this.head_ = value;
                    }
                    onChanged();
                } else {
                    this.headBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearHead() {
                if (this.headBuilder_ == null) {
                    this.head_ = null;
                    onChanged();
                } else {
                    this.head_ = null;
                    this.headBuilder_ = null;
                }
                return this;
            }

            public Head.Builder getHeadBuilder() {
                onChanged();
                return (Head.Builder) getHeadFieldBuilder().getBuilder();
            }

            @Override
            public HeadOrBuilder getHeadOrBuilder() {
                return this.headBuilder_ != null ? this.headBuilder_.getMessageOrBuilder()
                        : this.head_ == null ? Head.getDefaultInstance() : this.head_;
            }

            private SingleFieldBuilderV3<Head, Head.Builder, HeadOrBuilder> getHeadFieldBuilder() {
                if (this.headBuilder_ == null) {
                    this.headBuilder_ =
                            new SingleFieldBuilderV3<Head, Head.Builder, ProtoHead.HeadOrBuilder>(
                                    getHead(), getParentForChildren(),
                                    isClean());
                    this.head_ = null;
                }
                return this.headBuilder_;
            }

            @Override
            public boolean hasInfo() {
                return (this.infoBuilder_ != null || this.info_ != null);
            }

            @Override
            public ServerInfo getInfo() {
                if (this.infoBuilder_ == null) {
                    return this.info_ == null ? ServerInfo.getDefaultInstance() : this.info_;
                }
                return this.infoBuilder_.getMessage();
            }

            public Builder setInfo(ServerInfo value) {
                if (this.infoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.info_ = value;
                    onChanged();
                } else {
                    this.infoBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setInfo(ServerInfo.Builder builderForValue) {
                if (this.infoBuilder_ == null) {
                    this.info_ = builderForValue.build();
                    onChanged();
                } else {
                    this.infoBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeInfo(ServerInfo value) {
                if (this.infoBuilder_ == null) {
                    if (this.info_ != null) {
                        this.info_ = ServerInfo.newBuilder(this.info_).mergeFrom(value)
                                .buildPartial();
                    } else {
                        this.info_ = value;
                    }
                    onChanged();
                } else {
                    this.infoBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearInfo() {
                if (this.infoBuilder_ == null) {
                    this.info_ = null;
                    onChanged();
                } else {
                    this.info_ = null;
                    this.infoBuilder_ = null;
                }
                return this;
            }

            public ServerInfo.Builder getInfoBuilder() {
                onChanged();
                return (ServerInfo.Builder) getInfoFieldBuilder().getBuilder();
            }

            @Override
            public ServerInfoOrBuilder getInfoOrBuilder() {
                return this.infoBuilder_ != null ? this.infoBuilder_.getMessageOrBuilder()
                        : this.info_ == null ? ServerInfo.getDefaultInstance() : this.info_;
            }

            private SingleFieldBuilderV3<ServerInfo, ServerInfo.Builder, ServerInfoOrBuilder> getInfoFieldBuilder() {
                if (this.infoBuilder_ == null) {
                    this.infoBuilder_ =
                            new SingleFieldBuilderV3<ServerInfo, ServerInfo.Builder, ProtoInfo.ServerInfoOrBuilder>(
                                    getInfo(), getParentForChildren(),
                                    isClean());
                    this.info_ = null;
                }
                return this.infoBuilder_;
            }

            private MapField<String, String> internalGetBody() {
                return this.body_ == null ? MapField.emptyMapField(Message.BodyDefaultEntryHolder.defaultEntry)
                        : this.body_;
            }

            private MapField<String, String> internalGetMutableBody() {
                onChanged();
                if (this.body_ == null) {
                    this.body_ = MapField.newMapField(Message.BodyDefaultEntryHolder.defaultEntry);
                }
                if (!this.body_.isMutable()) {
                    this.body_ = this.body_.copy();
                }
                return this.body_;
            }

            @Override
            public int getBodyCount() {
                return internalGetBody().getMap().size();
            }

            @Override
            public boolean containsBody(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return internalGetBody().getMap().containsKey(key);
            }

            @Override
            @Deprecated
            public Map<String, String> getBody() {
                return getBodyMap();
            }

            @Override
            public Map<String, String> getBodyMap() {
                return internalGetBody().getMap();
            }

            @Override
            public String getBodyOrDefault(String key, String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map = internalGetBody().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            @Override
            public String getBodyOrThrow(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map = internalGetBody().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            public Builder clearBody() {
                internalGetMutableBody().getMutableMap().clear();
                return this;
            }

            public Builder removeBody(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                internalGetMutableBody().getMutableMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, String> getMutableBody() {
                return internalGetMutableBody().getMutableMap();
            }

            public Builder putBody(String key, String value) {
                if (key == null) {
                    throw new NullPointerException();
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    internalGetMutableBody().getMutableMap().put(key, value);
                    return this;
                }
            }

            public Builder putAllBody(Map<String, String> values) {
                internalGetMutableBody().getMutableMap().putAll(values);
                return this;
            }

            @Override
            public boolean hasBodyIds() {
                return (this.bodyIdsBuilder_ != null || this.bodyIds_ != null);
            }

            @Override
            public Ids getBodyIds() {
                if (this.bodyIdsBuilder_ == null) {
                    return this.bodyIds_ == null ? Ids.getDefaultInstance() : this.bodyIds_;
                } else {
                    return this.bodyIdsBuilder_.getMessage();
                }
            }

            public Builder setBodyIds(Ids value) {
                if (this.bodyIdsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bodyIds_ = value;
                    onChanged();
                } else {
                    this.bodyIdsBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setBodyIds(Ids.Builder builderForValue) {
                if (this.bodyIdsBuilder_ == null) {
                    this.bodyIds_ = builderForValue.build();
                    onChanged();
                } else {
                    this.bodyIdsBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeBodyIds(Ids value) {
                if (this.bodyIdsBuilder_ == null) {
                    if (this.bodyIds_ != null) {
                        this.bodyIds_ = Ids.newBuilder(this.bodyIds_).mergeFrom(value)
                                .buildPartial();
                    } else {
                        this.bodyIds_ = value;
                    }
                    onChanged();
                } else {
                    this.bodyIdsBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearBodyIds() {
                if (this.bodyIdsBuilder_ == null) {
                    this.bodyIds_ = null;
                    onChanged();
                } else {
                    this.bodyIds_ = null;
                    this.bodyIdsBuilder_ = null;
                }
                return this;
            }

            public Ids.Builder getBodyIdsBuilder() {
                onChanged();
                return (Ids.Builder) getBodyIdsFieldBuilder().getBuilder();
            }

            @Override
            public IdsOrBuilder getBodyIdsOrBuilder() {
                return this.bodyIdsBuilder_ != null ? this.bodyIdsBuilder_.getMessageOrBuilder()
                        : this.bodyIds_ == null ? Ids.getDefaultInstance() : this.bodyIds_;
            }

            private SingleFieldBuilderV3<Ids, Ids.Builder, IdsOrBuilder> getBodyIdsFieldBuilder() {
                if (this.bodyIdsBuilder_ == null) {
                    this.bodyIdsBuilder_ =
                            new SingleFieldBuilderV3<Ids, Ids.Builder, ProtoCollect.IdsOrBuilder>(
                                    getBodyIds(), getParentForChildren(),
                                    isClean());
                    this.bodyIds_ = null;
                }
                return this.bodyIdsBuilder_;
            }

            @Override
            public boolean hasBodyContent() {
                return (this.bodyContentBuilder_ != null || this.bodyContent_ != null);
            }

            @Override
            public Content getBodyContent() {
                if (this.bodyContentBuilder_ == null) {
                    return this.bodyContent_ == null ? Content.getDefaultInstance()
                            : this.bodyContent_;
                }
                return this.bodyContentBuilder_.getMessage();
            }

            public Builder setBodyContent(Content value) {
                if (this.bodyContentBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bodyContent_ = value;
                    onChanged();
                } else {
                    this.bodyContentBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setBodyContent(Content.Builder builderForValue) {
                if (this.bodyContentBuilder_ == null) {
                    this.bodyContent_ = builderForValue.build();
                    onChanged();
                } else {
                    this.bodyContentBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeBodyContent(Content value) {
                if (this.bodyContentBuilder_ == null) {
                    if (this.bodyContent_ != null) {
                        this.bodyContent_ = Content.newBuilder(this.bodyContent_).mergeFrom(value)
                                .buildPartial();
                    } else {
                        this.bodyContent_ = value;
                    }
                    onChanged();
                } else {
                    this.bodyContentBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearBodyContent() {
                if (this.bodyContentBuilder_ == null) {
                    this.bodyContent_ = null;
                    onChanged();
                } else {
                    this.bodyContent_ = null;
                    this.bodyContentBuilder_ = null;
                }
                return this;
            }

            public Content.Builder getBodyContentBuilder() {
                onChanged();
                return (Content.Builder) getBodyContentFieldBuilder().getBuilder();
            }

            @Override
            public ContentOrBuilder getBodyContentOrBuilder() {
                return this.bodyContentBuilder_ != null ? this.bodyContentBuilder_.getMessageOrBuilder()
                        : this.bodyContent_ == null ? Content.getDefaultInstance() : this.bodyContent_;
            }

            private SingleFieldBuilderV3<Content, Content.Builder, ContentOrBuilder> getBodyContentFieldBuilder() {
                if (this.bodyContentBuilder_ == null) {
                    this.bodyContentBuilder_ =
                            new SingleFieldBuilderV3<Content, Content.Builder, ProtoContent.ContentOrBuilder>(
                                    getBodyContent(),
                                    getParentForChildren(), isClean());
                    this.bodyContent_ = null;
                }
                return this.bodyContentBuilder_;
            }

            @Override
            public boolean hasBodyContents() {
                return (this.bodyContentsBuilder_ != null || this.bodyContents_ != null);
            }

            @Override
            public Contents getBodyContents() {
                if (this.bodyContentsBuilder_ == null) {
                    return this.bodyContents_ == null ? Contents.getDefaultInstance()
                            : this.bodyContents_;
                }
                return this.bodyContentsBuilder_.getMessage();
            }

            public Builder setBodyContents(Contents value) {
                if (this.bodyContentsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bodyContents_ = value;
                    onChanged();
                } else {
                    this.bodyContentsBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setBodyContents(Contents.Builder builderForValue) {
                if (this.bodyContentsBuilder_ == null) {
                    this.bodyContents_ = builderForValue.build();
                    onChanged();
                } else {
                    this.bodyContentsBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeBodyContents(Contents value) {
                if (this.bodyContentsBuilder_ == null) {
                    if (this.bodyContents_ != null) {
                        this.bodyContents_ = Contents.newBuilder(this.bodyContents_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        this.bodyContents_ = value;
                    }
                    onChanged();
                } else {
                    this.bodyContentsBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearBodyContents() {
                if (this.bodyContentsBuilder_ == null) {
                    this.bodyContents_ = null;
                    onChanged();
                } else {
                    this.bodyContents_ = null;
                    this.bodyContentsBuilder_ = null;
                }
                return this;
            }

            public Contents.Builder getBodyContentsBuilder() {
                onChanged();
                return (Contents.Builder) getBodyContentsFieldBuilder().getBuilder();
            }

            @Override
            public ContentsOrBuilder getBodyContentsOrBuilder() {
                return this.bodyContentsBuilder_ != null ? this.bodyContentsBuilder_
                        .getMessageOrBuilder()
                        : this.bodyContents_ == null ? Contents.getDefaultInstance() : this.bodyContents_;
            }

            private SingleFieldBuilderV3<Contents, Contents.Builder, ContentsOrBuilder> getBodyContentsFieldBuilder() {
                if (this.bodyContentsBuilder_ == null) {
                    this.bodyContentsBuilder_ =
                            new SingleFieldBuilderV3<Contents, Contents.Builder, ProtoContent.ContentsOrBuilder>(
                                    getBodyContents(),
                                    getParentForChildren(), isClean());
                    this.bodyContents_ = null;
                }
                return this.bodyContentsBuilder_;
            }

            @Override
            public boolean hasBodyTalk() {
                return (this.bodyTalkBuilder_ != null || this.bodyTalk_ != null);
            }

            @Override
            public Talk getBodyTalk() {
                if (this.bodyTalkBuilder_ == null) {
                    return this.bodyTalk_ == null ? Talk.getDefaultInstance() : this.bodyTalk_;
                }
                return this.bodyTalkBuilder_.getMessage();
            }

            public Builder setBodyTalk(Talk value) {
                if (this.bodyTalkBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bodyTalk_ = value;
                    onChanged();
                } else {
                    this.bodyTalkBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setBodyTalk(Talk.Builder builderForValue) {
                if (this.bodyTalkBuilder_ == null) {
                    this.bodyTalk_ = builderForValue.build();
                    onChanged();
                } else {
                    this.bodyTalkBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeBodyTalk(Talk value) {
                if (this.bodyTalkBuilder_ == null) {
                    if (this.bodyTalk_ != null) {
                        this.bodyTalk_ =
                                Talk.newBuilder(this.bodyTalk_).mergeFrom(value).buildPartial();
                    } else {
                        this.bodyTalk_ = value;
                    }
                    onChanged();
                } else {
                    this.bodyTalkBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearBodyTalk() {
                if (this.bodyTalkBuilder_ == null) {
                    this.bodyTalk_ = null;
                    onChanged();
                } else {
                    this.bodyTalk_ = null;
                    this.bodyTalkBuilder_ = null;
                }
                return this;
            }

            public Talk.Builder getBodyTalkBuilder() {
                onChanged();
                return (Talk.Builder) getBodyTalkFieldBuilder().getBuilder();
            }

            @Override
            public TalkOrBuilder getBodyTalkOrBuilder() {
                return this.bodyTalkBuilder_ != null ? this.bodyTalkBuilder_.getMessageOrBuilder()
                        : this.bodyTalk_ == null ? Talk.getDefaultInstance() : this.bodyTalk_;
            }

            private SingleFieldBuilderV3<Talk, Talk.Builder, TalkOrBuilder> getBodyTalkFieldBuilder() {
                if (this.bodyTalkBuilder_ == null) {
                    this.bodyTalkBuilder_ = new SingleFieldBuilderV3<Talk, Talk.Builder, ProtoTalk.TalkOrBuilder>(
                            getBodyTalk(), getParentForChildren(),
                            isClean());
                    this.bodyTalk_ = null;
                }
                return this.bodyTalkBuilder_;
            }

            @Override
            public boolean hasBodyTalks() {
                return (this.bodyTalksBuilder_ != null || this.bodyTalks_ != null);
            }

            @Override
            public Talks getBodyTalks() {
                if (this.bodyTalksBuilder_ == null) {
                    return this.bodyTalks_ == null ? Talks.getDefaultInstance() : this.bodyTalks_;
                }
                return this.bodyTalksBuilder_.getMessage();
            }

            public Builder setBodyTalks(Talks value) {
                if (this.bodyTalksBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bodyTalks_ = value;
                    onChanged();
                } else {
                    this.bodyTalksBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setBodyTalks(Talks.Builder builderForValue) {
                if (this.bodyTalksBuilder_ == null) {
                    this.bodyTalks_ = builderForValue.build();
                    onChanged();
                } else {
                    this.bodyTalksBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeBodyTalks(Talks value) {
                if (this.bodyTalksBuilder_ == null) {
                    if (this.bodyTalks_ != null) {
                        this.bodyTalks_ =
                                Talks.newBuilder(this.bodyTalks_).mergeFrom(value).buildPartial();
                    } else {
                        this.bodyTalks_ = value;
                    }
                    onChanged();
                } else {
                    this.bodyTalksBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearBodyTalks() {
                if (this.bodyTalksBuilder_ == null) {
                    this.bodyTalks_ = null;
                    onChanged();
                } else {
                    this.bodyTalks_ = null;
                    this.bodyTalksBuilder_ = null;
                }
                return this;
            }

            public Talks.Builder getBodyTalksBuilder() {
                onChanged();
                return (Talks.Builder) getBodyTalksFieldBuilder().getBuilder();
            }

            @Override
            public TalksOrBuilder getBodyTalksOrBuilder() {
                return this.bodyTalksBuilder_ != null ? this.bodyTalksBuilder_.getMessageOrBuilder()
                        : this.bodyTalks_ == null ? Talks.getDefaultInstance() : this.bodyTalks_;
            }

            private SingleFieldBuilderV3<Talks, Talks.Builder, TalksOrBuilder> getBodyTalksFieldBuilder() {
                if (this.bodyTalksBuilder_ == null) {
                    this.bodyTalksBuilder_ = new SingleFieldBuilderV3<Talks, Talks.Builder, ProtoTalk.TalksOrBuilder>(
                            getBodyTalks(), getParentForChildren(),
                            isClean());
                    this.bodyTalks_ = null;
                }
                return this.bodyTalksBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
