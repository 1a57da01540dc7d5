/*
 * Builds a protocol-buffer schema from the serialized descriptor strings when the class loads, and
 * supplies message classes for four of its types, Packet, Response, Login and SeekBot, each an
 * immutable message paired with a mutable builder. Bytes come in through each type's PARSER, whose
 * parsing constructor reads tags into fields and keeps unrecognised ones in an UnknownFieldSet.
 * Messages go out through getSerializedSize and writeTo, which emit only fields whose has-bit is
 * set, followed by the unknown fields. A builder collects values, then buildPartialImpl copies the
 * values and has-bits into a new message, and build also rejects messages that lack a required
 * field. The outer static blocks depend on textual order: fileDescriptor is assigned first, and
 * every descriptor and accessor table declared later is read from it by index.
 */
package com.zalnera;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * All of its own members are static; the nested message and enum types reach the schema through
 * getDescriptor and the descriptor fields declared at the end of the class.
 */
public final class IMProtocol
{

	/**
	 * Returns the descriptor stored by the assigner callback in the static block below; ClientType
	 * looks up its enum descriptor through this method, so that lookup depends on the outer static
	 * initialiser having finished.
	 */
	public static Descriptors.FileDescriptor getDescriptor()
	{
		return fileDescriptor;
	}

	/**
	 * Not final because it is assigned from inside the assigner lambda, which the library invokes,
	 * rather than directly in the static block.
	 */
	private static Descriptors.FileDescriptor fileDescriptor;
	static
	{
		// Serialized descriptor of zhilian.proto
		String[] descriptorData =
		{
				"\n\rzhilian.proto\022\013com.zalnera\"\223\002\n\006Pack"
						+ "et\022\022\n\nrequest_id\030\001 \002(\t\0224\n\013messageType\030\002"
						+ " \002(\0162\037.com.zalnera.Packet.MessageType\022\f"
						+ "\n\004body\030\003 \002(\f\022\020\n\010fileData\030\004 \001(\f\022\017\n\007versio"
						+ "n\030\005 \001(\t\022+\n\nclientType\030\006 \001(\0162\027.com.zalnera"
						+ ".ClientType\022\022\n\nphoneModel\030\007 \001(\t\022\024\n\f"
						+ "networkModel\030\010 \001(\t\022\r\n\005appId\030\t \001(\t\"(\n\013Mes"
						+ "sageType\022\013\n\007REQUEST\020\001\022\014\n\010RESPONSE\020\002\"\036\n\tH"
						+ "eartBeat\022\021\n\theartBeat\030\001 \002(\f\"U\n\005Login\022\022\n\n"
						+ "login_name\030\001 \002(\t\022\r\n\005token\030\002 \002(\t\022\023\n\013devic"
						+ "e_imei\030\003 \002(\t\022\024\n\flogin_button\030\004 \001(\b\"+\n\nUs"
						+ "erAction\022\014\n\004type\030\001 \002(\005\022\017\n\007content\030\002 \002(\t\""
						+ "l\n\nServerPush\022\014\n\004type\030\001 \002(\t\022\017\n\007content\030\002"
						+ " \002(\t\022\016\n\006chatId\030\003 \001(\t\022\023\n\013server_time\030\004 \001("
						+ "\003\022\n\n\002id\030\005 \001(\t\022\016\n\006isRead\030\006 \001(\b\"^\n\010Respons"
						+ "e\022\025\n\rresponse_code\030\001 \001(\005\022\030\n\020response_con"
						+ "tent\030\002 \001(\014\022\023\n\013server_time\030\003 \001(\003\022\014\n\004type\030"
						+ "\004 \001(\005\"E\n\020ConsumerPushPack\022\r\n\005event\030\001 \002(\t"
						+ "\022\016\n\006packet\030\002 \002(\014\022\022\n\nto_role_id\030\003 \002(\t\"\354\003"
						+ "\n\tImMessage\022\023\n\013target_type\030\001 \002(\005\022\014\n\004type"
						+ "\030\002 \002(\005\022\f\n\004from\030\003 \002(\t\022\n\n\002to\030\004 \002(\t\022\017\n\007msgUU"
						+ "ID\030\005 \002(\t\022\017\n\007content\030\006 \001(\t\022\023\n\013server_tim"
						+ "e\030\007 \001(\003\022\020\n\010capacity\030\010 \001(\t\022\020\n\010sequence\030\t "
						+ "\001(\003\022\030\n\020fileOriginalName\030\n \001(\t\022\020\n\buserNam"
						+ "e\030\013 \001(\t\022\017\n\007groupId\030\f \001(\t\022\027\n\017groupUpdateT"
						+ "ime\030\r \001(\003\022\016\n\006isRead\030\016 \001(\b\022+\n\nclientType\030"
						+ "\017 \001(\0162\027.com.zalnera.ClientType\022\022\n\nrequ"
						+ "est_id\030\020 \001(\t\022\r\n\005appId\030\021 \001(\t\022\022\n\nremindUser"
						+ "\030\022 \003(\t\022\021\n\tisRetract\030\023 \001(\b\022\017\n\007channel\030\024 \001"
						+ "(\t\022\024\n\fcustomerInfo\030\025 \001(\t\022\017\n\007toAppId\030\026 \001(\t"
						+ "\022\017\n\007forward\030\027 \001(\b\022\020\n\010fileAddr\030\030 \001(\t\022\017\n\007f"
						+ "ileMD5\030\031 \001(\t\"\353\001\n\007ImGroup\022\020\n\010group_id\030\001 \001"
						+ "(\t\022*\n\ngroup_type\030\002 \002(\0162\026.com.zalnera.Gr"
						+ "oupType\022\023\n\013groupMember\030\003 \003(\t\022\014\n\004from\030\004 \002"
						+ "(\t\022\027\n\017operationMember\030\005 \003(\t\022\017\n\007creator\030\006"
						+ " \001(\t\022\022\n\ngroup_name\030\007 \001(\t\022\023\n\013server_time\030"
						+ "\010 \001(\003\022\026\n\016group_announce\030\t \001(\t\022\024\n\fgroup_a"
						+ "vatar\030\n \001(\t\"i\n\007QRLogin\022\014\n\004code\030\001 \002(\t\022\r\n\005"
						+ "token\030\002 \001(\t\022\022\n\nlogin_name\030\003 \001(\t\022\013\n\003url\030\004 "
						+ "\001(\t\022\020\n\010userInfo\030\005 \001(\t\022\016\n\006status\030\006 \001(\005\"w\n"
						+ "\rMessageAction\022,\n\004type\030\001 \002(\0162\036.com.zalnera"
						+ ".MessageActionType\022\017\n\007content\030\002 \002(\t\022\'"
						+ "\n\007message\030\003 \003(\0132\026.com.zalnera.ImMessage"
						+ "\"I\n\014ImMessageHis\022\'\n\007message\030\001 \003(\0132\026.com.z"
						+ "alnera.ImMessage\022\020\n\010scrollId\030\002 \001(\t\"N\n\r"
						+ "ServerPushHis\022+\n\nserverPush\030\001 \003(\0132\027.com.z"
						+ "alnera.ServerPush\022\020\n\010scrollId\030\002 \001(\t\"N\n"
						+ "\016MessageRecover\022-\n\013chatMessage\030\001 \003(\0132\030.co"
						+ "m.zalnera.ChatMessage\022\r\n\005group\030\002 \003(\t\"T"
						+ "\n\013ChatMessage\022\'\n\007message\030\001 \003(\0132\026.com.zalner"
						+ "a.ImMessage\022\016\n\006chatId\030\002 \001(\t\022\f\n\004mute"
						+ "\030\003 \001(\b\"\225\001\n\007SeekBot\022\016\n\006userId\030\001 \002(\t\022\r\n\005bo"
						+ "tId\030\002 \002(\t\022\014\n\004type\030\003 \002(\005\022\017\n\007content\030\004 \002(\t"
						+ "\022\020\n\010capacity\030\005 \001(\t\022\021\n\tmaybeHits\030\006 \003(\t\022\030\n\020"
						+ "relatedKnowledge\030\007 \003(\t\022\r\n\005reply\030\010 \001(\t*\324\001"
						+ "\n\021MessageActionType\022\023\n\017MESSAGE_OFFLINE\020\001\022"
						+ "\017\n\013MESSAGE_HIS\020\002\022\023\n\017MESSAGE_RETRACT\020\003\022\025\n"
						+ "\021MESSAGE_GROUPINFO\020\004\022\022\n\016MESSAGE_READED\020\005"
						+ "\022\022\n\016MESSAGE_REDDOT\020\006\022\023\n\017MESSAGE_RECOVER\020"
						+ "\007\022\024\n\020MESSAGE_INPUTING\020\010\022\032\n\026MESSAGE_SERVE"
						+ "RPUSH_HIS\020\t*M\n\nClientType\022\007\n\003IOS\020\001\022\n\n\006XI"
						+ "AOMI\020\002\022\n\n\006HUAWEI\020\003\022\013\n\007OTHERRS\020\004\022\006\n\002PC\020\005\022"
						+ "\t\n\005PHONE\020\006*~\n\tGroupType\022\017\n\013CreateGroup\020\001"
						+ "\022\023\n\017UpdateGroupName\020\002\022\021\n\rdissolveGroup\020\003"
						+ "\022\r\n\tAddMember\020\004\022\020\n\014DeleteMember\020\005\022\027\n\023Upd"
						+ "ateGroupAnnounce\020\006B\031\n\013com.zalneraB\nIMP"
						+ "rotocol"
		};
		// The library calls this once with the finished descriptor; storing it is what makes
		// fileDescriptor non-null for the later static blocks, and returning null hands no
		// extension registry back to the library.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
				root ->
				{
					fileDescriptor = root;
					return null;
				};
		// The empty array means no other descriptor files are supplied, so every type the schema
		// refers to must be defined in these same strings; malformed data makes this throw during
		// class initialisation, leaving the class unusable.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {}, assigner);
	}

	/**
	 * Envelope message whose required fields are requestId, messageType and body. String-valued
	 * fields are typed Object so they can hold either the String a builder was given or the
	 * ByteString read from the wire, and they are converted on demand.
	 */
	public static final class Packet extends GeneratedMessage implements PacketOrBuilder
	{

		/**
		 * Used only to create the default instance; unknownFields is final, and this path skips
		 * parsing, so it must be set here to the shared empty set.
		 */
		private Packet()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Reads tag/value pairs until end of input. Each tag is the field number shifted left
		 * three bits OR the wire type, so 10 is field 1 length-delimited (1<<3|2), 16 is field 2
		 * varint and 74 is field 9 length-delimited.
		 */
		private Packet(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			// Fields absent from the input must read back as their defaults rather than null, so
			// defaults are filled in before any tag is read.
			this.initFields();
			UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
			boolean done = false;

			try
			{
				while (!done)
				{
					try
					{
						// readTag returns 0 once the input is exhausted, which the first case
						// treats as a normal end.
						int tag = input.readTag();
						switch (tag)
						{
							case 0:
								done = true;
								continue;
							case 10:
								ByteString bytes = input.readBytes();
								// The has-bit is what makes the field count as present; the value
								// stays as raw bytes and is only decoded to a String if something
								// reads it as one.
								this.bitField |= 1;
								this.requestId = bytes;
								continue;
							case 16:
								// A number with no MessageType, such as 7, is not dropped: it goes
								// into the unknown-field set under field 2, so re-serialising
								// writes it back while hasMessageType stays false.
								int rawValue1 = input.readEnum();
								MessageType value = MessageType.forNumber(rawValue1);
								if (value == null)
								{
									unknownFieldsBuilder.mergeVarintField(2, rawValue1);
								} else
								{
									this.bitField |= 2;
									this.messageType = value;
								}
								continue;
							case 26:
								// body and fileData are plain bytes and never converted to String,
								// so their fields are typed ByteString.
								this.bitField |= 4;
								this.body = input.readBytes();
								continue;
							case 34:
								this.bitField |= 8;
								this.fileData = input.readBytes();
								continue;
							case 42:
								ByteString bytes1 = input.readBytes();
								this.bitField |= 16;
								this.version = bytes1;
								continue;
							case 48:
								// The same rule as messageType: a number with no ClientType, for
								// example 9, is kept as unknown field 6 instead of setting
								// clientType.
								int rawValue2 = input.readEnum();
								ClientType clientType = ClientType.forNumber(rawValue2);
								if (clientType == null)
								{
									unknownFieldsBuilder.mergeVarintField(6, rawValue2);
								} else
								{
									this.bitField |= 32;
									this.clientType = clientType;
								}
								continue;
							case 58:
								ByteString bytes2 = input.readBytes();
								this.bitField |= 64;
								this.phoneModel = bytes2;
								continue;
							case 66:
								ByteString bytes3 = input.readBytes();
								this.bitField |= 128;
								this.networkModel = bytes3;
								continue;
							case 74:
								ByteString bytes4 = input.readBytes();
								this.bitField |= 256;
								this.appId = bytes4;
								continue;
							// Any other tag, including one for a field number above 9, is
							// preserved in the unknown-field set; parseUnknownField returns false
							// on an end-group tag, which ends this message.
							default:
								if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
								{
									continue;
								}
								done = true;
						}
					} catch (InvalidProtocolBufferException invalidProtocolBufferException)
					{
						// Attaching the partly filled message lets mergeFromStream recover the
						// fields read before the failure.
						throw invalidProtocolBufferException.setUnfinishedMessage(this);
					} catch (IOException ioe)
					{
						// Other I/O failures are rewrapped so callers deal with a single checked
						// exception type that still carries the partial message.
						throw (new InvalidProtocolBufferException(ioe.getMessage()))
								.setUnfinishedMessage(this);
					}
				}
			} finally
			{
				// Runs on success and failure alike, so even an unfinished message has a non-null,
				// immutable unknownFields.
				this.unknownFields = unknownFieldsBuilder.build();
				this.makeExtensionsImmutable();
			}
		}

		/**
		 * The builder's field values and has-bits are copied in by buildPartialImpl after this
		 * returns; only the unknown fields are taken here.
		 */
		private Packet(GeneratedMessage.Builder<?> builder)
		{
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		public static final Descriptors.Descriptor getDescriptor()
		{
			return packetDescriptor;
		}

		public static Packet getDefaultInstance()
		{
			return defaultInstance;
		}

		/**
		 * Delegates to the library parser, which after parsing checks isInitialized and throws if
		 * requestId, messageType or body is missing.
		 */
		public static Packet parseFrom(byte[] data) throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(data);
		}

		public static PacketBuilder newBuilder()
		{
			return PacketBuilder.newBuilderInstance();
		}

		/**
		 * Field number n uses bit 1 << (n-1) in bitField, so field 1 is bit 1 and field 9 (appId)
		 * is bit 256.
		 */
		public final boolean hasRequestId()
		{
			return (this.bitField & 1) == 1;
		}

		/**
		 * Encodes a String value as UTF-8 and caches the ByteString back into the field, so later
		 * sizing and writing skip the conversion; a value already held as bytes is returned as is.
		 */
		private ByteString getRequestIdBytes()
		{
			Object object = this.requestId;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.requestId = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasMessageType()
		{
			return (this.bitField & 2) == 2;
		}

		public final boolean hasBody()
		{
			return (this.bitField & 4) == 4;
		}

		public final boolean hasFileData()
		{
			return (this.bitField & 8) == 8;
		}

		public final boolean hasVersion()
		{
			return (this.bitField & 16) == 16;
		}

		private ByteString getVersionBytes()
		{
			Object object = this.version;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.version = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasClientType()
		{
			return (this.bitField & 32) == 32;
		}

		public final boolean hasPhoneModel()
		{
			return (this.bitField & 64) == 64;
		}

		private ByteString getPhoneModelBytes()
		{
			Object object = this.phoneModel;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.phoneModel = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasNetworkModel()
		{
			return (this.bitField & 128) == 128;
		}

		private ByteString getNetworkModelBytes()
		{
			Object object = this.networkModel;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.networkModel = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasAppId()
		{
			return (this.bitField & 256) == 256;
		}

		private ByteString getAppIdBytes()
		{
			Object object = this.appId;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.appId = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		/**
		 * Defaults match what an absent field should read as: empty strings and bytes, and the
		 * first declared constant of each enum.
		 */
		private void initFields()
		{
			this.requestId = "";
			this.messageType = MessageType.REQUEST;
			this.body = ByteString.EMPTY;
			this.fileData = ByteString.EMPTY;
			this.version = "";
			this.clientType = ClientType.IOS;
			this.phoneModel = "";
			this.networkModel = "";
			this.appId = "";
		}

		/**
		 * memoizedIsInitialized is -1 until first computed, then 0 or 1. The first missing
		 * required field decides, e.g. a packet with requestId and messageType but no body caches
		 * 0 and returns false from then on.
		 */
		@Override
		public final boolean isInitialized()
		{
			byte b = this.memoizedIsInitialized;
			if (b == 1)
			{
				return true;
			} else if (b == 0)
			{
				return false;
			} else if (!this.hasRequestId())
			{
				this.memoizedIsInitialized = 0;
				return false;
			} else if (!this.hasMessageType())
			{
				this.memoizedIsInitialized = 0;
				return false;
			} else if (!this.hasBody())
			{
				this.memoizedIsInitialized = 0;
				return false;
			} else
			{
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		/**
		 * The result is cached in memoizedSerializedSize, where -1 means not yet computed.
		 * Example: requestId "ab" costs 1 tag byte + 1 length byte + 2 data bytes = 4, and
		 * messageType REQUEST (number 1) costs 1 tag + 1 value = 2.
		 */
		@Override
		public final int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
			{
				return size;
			} else
			{
				size = 0;
				if ((this.bitField & 1) == 1)
				{
					// Assigns rather than adds because size is still 0 at this point.
					size = CodedOutputStream.computeBytesSize(1, this.getRequestIdBytes());
				}

				if ((this.bitField & 2) == 2)
				{
					// The enum is sized by its wire number, not its ordinal, matching what writeTo
					// emits.
					size += CodedOutputStream.computeEnumSize(2, this.messageType.getNumber());
				}

				if ((this.bitField & 4) == 4)
				{
					size += CodedOutputStream.computeBytesSize(3, this.body);
				}

				if ((this.bitField & 8) == 8)
				{
					size += CodedOutputStream.computeBytesSize(4, this.fileData);
				}

				if ((this.bitField & 16) == 16)
				{
					size += CodedOutputStream.computeBytesSize(5, this.getVersionBytes());
				}

				if ((this.bitField & 32) == 32)
				{
					size += CodedOutputStream.computeEnumSize(6, this.clientType.getNumber());
				}

				if ((this.bitField & 64) == 64)
				{
					size += CodedOutputStream.computeBytesSize(7, this.getPhoneModelBytes());
				}

				if ((this.bitField & 128) == 128)
				{
					size += CodedOutputStream.computeBytesSize(8, this.getNetworkModelBytes());
				}

				if ((this.bitField & 256) == 256)
				{
					size += CodedOutputStream.computeBytesSize(9, this.getAppIdBytes());
				}

				// Unknown fields kept from parsing count toward the size because writeTo emits
				// them too.
				size += this.getUnknownFields().getSerializedSize();
				// The cache assumes the fields do not change once the message has been handed out;
				// anything that altered them afterwards would make later sizes stale.
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		@Override
		public final void writeTo(CodedOutputStream output) throws IOException
		{
			// Computing the size first fills the memo and converts String fields to cached
			// ByteStrings, so the writes below reuse those bytes.
			this.getSerializedSize();
			if ((this.bitField & 1) == 1)
			{
				// Fields are written in field-number order, and only when their has-bit is set, so
				// an unset field costs nothing on the wire.
				output.writeBytes(1, this.getRequestIdBytes());
			}

			if ((this.bitField & 2) == 2)
			{
				output.writeEnum(2, this.messageType.getNumber());
			}

			if ((this.bitField & 4) == 4)
			{
				output.writeBytes(3, this.body);
			}

			if ((this.bitField & 8) == 8)
			{
				output.writeBytes(4, this.fileData);
			}

			if ((this.bitField & 16) == 16)
			{
				output.writeBytes(5, this.getVersionBytes());
			}

			if ((this.bitField & 32) == 32)
			{
				output.writeEnum(6, this.clientType.getNumber());
			}

			if ((this.bitField & 64) == 64)
			{
				output.writeBytes(7, this.getPhoneModelBytes());
			}

			if ((this.bitField & 128) == 128)
			{
				output.writeBytes(8, this.getNetworkModelBytes());
			}

			if ((this.bitField & 256) == 256)
			{
				output.writeBytes(9, this.getAppIdBytes());
			}

			// Unknown fields are appended after all known ones, so an unrecognised messageType
			// number kept from parsing is written after field 9 rather than in its original
			// position.
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * Merging into a fresh builder copies only present fields; because mergeFromPacket returns
		 * early for the default instance, toBuilder on it yields an empty builder.
		 */
		private PacketBuilder toBuilderImpl()
		{
			return (new PacketBuilder()).mergeFromPacket(this);
		}

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		@Override
		public final Message.Builder newBuilderForType()
		{
			return PacketBuilder.newBuilderInstance();
		}

		/**
		 * Creates a builder tied to a parent builder, so its onChanged calls reach that parent.
		 */
		@Override
		protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
		{
			return new PacketBuilder(parent);
		}

		@Override
		public final Message.Builder toBuilder()
		{
			return this.toBuilderImpl();
		}

		@Override
		public final Message getDefaultInstanceForType()
		{
			return defaultInstance;
		}

		/**
		 * The accessor table is shared by the message and its builder;
		 * ensureFieldAccessorsInitialized completes it for these two classes on first use.
		 */
		@Override
		protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
		{
			return packetFieldAccessorTable.ensureFieldAccessorsInitialized(Packet.class,
                    PacketBuilder.class);
		}

		@Override
		public final Parser<Packet> getParserForType()
		{
			return PARSER;
		}

		/**
		 * Java serialization goes through the superclass's replacement object, which carries the
		 * message in wire form rather than these fields.
		 */
		@Override
		protected final Object writeReplace() throws ObjectStreamException
		{
			return super.writeReplace();
		}

		/**
		 * Final, and set by every constructor: empty for the default instance, parsed for wire
		 * input, or copied from a builder.
		 */
		private final UnknownFieldSet unknownFields;
		/**
		 * Has-bits for the nine fields, one bit per field in field-number order.
		 */
		private int bitField;
		/**
		 * Package-private so the builder can read and write the raw String or ByteString directly
		 * without conversion.
		 */
		Object requestId;
		MessageType messageType;
		ByteString body;
		ByteString fileData;
		private Object version;

		ClientType clientType;
		private Object phoneModel;
		private Object networkModel;
		private Object appId;
		/**
		 * Caches for isInitialized and getSerializedSize; -1 means not computed yet.
		 */
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		/**
		 * Each constant holds index, its position in the descriptor's value list, and value, its
		 * wire number; here they differ by one, e.g. RESPONSE has index 1 and number 2.
		 */
		public enum MessageType implements ProtocolMessageEnum
		{
			REQUEST(0, 1),
			RESPONSE(1, 2);

			private final int value;
			private final int index;
			private static final MessageType[] VALUES = MessageType.values();

			MessageType(int index, int value)
			{
				this.index = index;
				this.value = value;
			}

			@Override
			public final int getNumber()
			{
				return this.value;
			}

			/**
			 * Maps a wire number back to a constant; any other number, including 0, yields null,
			 * which the parser treats as an unknown value.
			 */
			public static MessageType forNumber(int value)
			{
				switch (value)
				{
				case 1:
					return REQUEST;

				case 2:
					return RESPONSE;

				default:
					return null;
				}
			}

			/**
			 * Adapter exposing forNumber through the library's enum lookup interface.
			 */
			private static Internal.EnumLiteMap<MessageType> internalValueMap =
					new Internal.EnumLiteMap<MessageType>()
					{
						@Override
						public final MessageType findValueByNumber(int number)
						{
							return MessageType.forNumber(number);
						}
					};

			@Override
			public final Descriptors.EnumValueDescriptor getValueDescriptor()
			{
				// Looks up by index, so the declaration order of the constants must match the
				// order of values in the descriptor.
				return getDescriptor().getValues().get(this.index);
			}

			@Override
			public final Descriptors.EnumDescriptor getDescriptorForType()
			{
				return getDescriptor();
			}

			private static Descriptors.EnumDescriptor getDescriptor()
			{
				// Takes Packet's first nested enum type; the 0 must change if the schema gains an
				// enum declared before this one inside Packet.
				return Packet.getDescriptor().getEnumTypes().get(0);
			}
		}

		private static final Packet defaultInstance;
		/**
		 * parsePartialFrom builds the message through the parsing constructor and does not check
		 * required fields; the library's parseFrom methods do that afterwards.
		 */
		public static Parser<Packet> PARSER = new AbstractParser<Packet>()
		{
			@Override
			public final Packet parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
					throws InvalidProtocolBufferException
			{
				return new Packet(codedInputStream, extensionRegistryLite);
			}
		};

		/**
		 * initFields is needed because the no-argument constructor leaves every field null; the
		 * default instance then reports defaults with all has-bits clear.
		 */
		static
		{
			defaultInstance = new Packet();
			defaultInstance.initFields();
		}

		/**
		 * Holds the same fields as Packet while it is being built.
		 */
		public static final class PacketBuilder extends GeneratedMessage.Builder implements
                PacketOrBuilder
		{

			/**
			 * Rejects null and marks the field present; onChanged lets a parent builder, if one
			 * was given, know this builder changed.
			 */
			public final PacketBuilder setRequestId(String requestId)
			{
				if (requestId == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 1;
					this.requestId = requestId;
					this.onChanged();
					return this;
				}
			}

			public final PacketBuilder setMessageType(MessageType value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 2;
					this.messageType = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Setting a value equal to the default, such as ByteString.EMPTY, still sets the
			 * has-bit, so the field is written and satisfies the required-field check.
			 */
			public final PacketBuilder setBody(ByteString value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 4;
					this.body = value;
					this.onChanged();
					return this;
				}
			}

			private PacketBuilder setFileData(ByteString value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 8;
					this.fileData = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Like the other setters, marks version present even when the value is the empty
			 * default, so the tag is still written.
			 */
			public final PacketBuilder setVersion(String value)
			{
				this.bitField |= 16;
				this.version = value;
				this.onChanged();
				return this;
			}

			public final PacketBuilder setClientType(ClientType value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 32;
					this.clientType = value;
					this.onChanged();
					return this;
				}
			}

			public final PacketBuilder setAppId(String value)
			{
				this.bitField |= 256;
				this.appId = value;
				this.onChanged();
				return this;
			}

			/**
			 * Builder attached to a parent; it starts with the same defaults as a message and no
			 * has-bits set.
			 */
			private PacketBuilder(BuilderParent parent)
			{
				super(parent);
				this.requestId = "";
				this.messageType = MessageType.REQUEST;
				this.body = ByteString.EMPTY;
				this.fileData = ByteString.EMPTY;
				this.version = "";
				this.clientType = ClientType.IOS;
				this.phoneModel = "";
				this.networkModel = "";
				this.appId = "";
            }

			static PacketBuilder newBuilderInstance()
			{
				return new PacketBuilder();
			}

			/**
			 * Standalone builder with the message defaults and no has-bits set, so isInitialized
			 * is false until the three required fields are given.
			 */
			private PacketBuilder()
			{
				this.requestId = "";
				this.messageType = MessageType.REQUEST;
				this.body = ByteString.EMPTY;
				this.fileData = ByteString.EMPTY;
				this.version = "";
				this.clientType = ClientType.IOS;
				this.phoneModel = "";
				this.networkModel = "";
				this.appId = "";
            }

			/**
			 * Each mask clears one has-bit: -2 is ~1 and clears bit 1, -3 clears bit 2, -5 bit 4,
			 * and so on up to -257 clearing bit 256, after the value is reset to its default.
			 */
			private PacketBuilder resetBuilder()
			{
				super.clear();
				this.requestId = "";
				this.bitField = this.bitField & -2;
				this.messageType = MessageType.REQUEST;
				this.bitField = this.bitField & -3;
				this.body = ByteString.EMPTY;
				this.bitField = this.bitField & -5;
				this.fileData = ByteString.EMPTY;
				this.bitField = this.bitField & -9;
				this.version = "";
				this.bitField = this.bitField & -17;
				this.clientType = ClientType.IOS;
				this.bitField = this.bitField & -33;
				this.phoneModel = "";
				this.bitField = this.bitField & -65;
				this.networkModel = "";
				this.bitField = this.bitField & -129;
				this.appId = "";
				this.bitField = this.bitField & -257;
				return this;
			}

			/**
			 * Parses a whole message and merges it in; on a parse error the finally block still
			 * merges the unfinished message before the exception propagates, so the builder keeps
			 * the fields read before the failure.
			 */
			private PacketBuilder mergeFromStream(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
			{
				Packet parsedMessage = null;
				try
				{
					parsedMessage = Packet.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException invalidProtocolBufferException)
				{
					parsedMessage = (Packet) invalidProtocolBufferException.getUnfinishedMessage();
					throw invalidProtocolBufferException;
				} finally
				{
					if (parsedMessage != null)
					{
						this.mergeFromPacket(parsedMessage);
					}

				}

				return this;
			}

			/**
			 * A Packet is merged field by field; any other message goes through the base class's
			 * descriptor-driven merge.
			 */
			private PacketBuilder mergeFromMessage(Message message)
			{
				if (message instanceof Packet)
				{
					return this.mergeFromPacket((Packet) message);
				} else
				{
					super.mergeFrom(message);
					return this;
				}
			}

			/**
			 * Snapshots the current state through buildPartialImpl, which also calls onBuilt, then
			 * merges it into a fresh builder that has no parent.
			 */
			private PacketBuilder cloneBuilder()
			{
				return (new PacketBuilder()).mergeFromPacket(this.buildPartialImpl());
			}

			@Override
			public final Packet build()
			{
				// Builds without checks first, then refuses the result if a required field is
				// missing, throwing an UninitializedMessageException that names it.
				Packet message = this.buildPartialImpl();
				if (message.isInitialized())
				{
					return message;
				} else
				{
					throw newUninitializedMessageException(message);
				}
			}

			/**
			 * Copies every value, set or not, and rebuilds the has-bits separately; the message
			 * shares the String, ByteString and enum objects with the builder, all of which are
			 * immutable.
			 */
			private Packet buildPartialImpl()
			{
				Packet message = new Packet(this);
				int from_bitField = this.bitField;
				int to_bitField = 0;
				if ((from_bitField & 1) == 1)
				{
					to_bitField = 1;
				}

				message.requestId = this.requestId;
				if ((from_bitField & 2) == 2)
				{
					to_bitField |= 2;
				}

				message.messageType = this.messageType;
				if ((from_bitField & 4) == 4)
				{
					to_bitField |= 4;
				}

				message.body = this.body;
				if ((from_bitField & 8) == 8)
				{
					to_bitField |= 8;
				}

				message.fileData = this.fileData;
				if ((from_bitField & 16) == 16)
				{
					to_bitField |= 16;
				}

				message.version = this.version;
				if ((from_bitField & 32) == 32)
				{
					to_bitField |= 32;
				}

				message.clientType = this.clientType;
				if ((from_bitField & 64) == 64)
				{
					to_bitField |= 64;
				}

				message.phoneModel = this.phoneModel;
				if ((from_bitField & 128) == 128)
				{
					to_bitField |= 128;
				}

				message.networkModel = this.networkModel;
				if ((from_bitField & 256) == 256)
				{
					to_bitField |= 256;
				}

				message.appId = this.appId;
				// Only bits that were set in the builder are carried over, so a default value
				// copied above still reads as absent.
				message.bitField = to_bitField;
				this.onBuilt();
				return message;
			}

			@Override
			public final PacketBuilder clear()
			{
				return this.resetBuilder();
			}

			@Override
			public final PacketBuilder clone()
			{
				return this.cloneBuilder();
			}

			@Override
			public final PacketBuilder mergeFrom(CodedInputStream stream,
					ExtensionRegistryLite extensionRegistryLite)
					throws InvalidProtocolBufferException
			{
				return this.mergeFromStream(stream, extensionRegistryLite);
			}

			@Override
			public final PacketBuilder mergeFrom(Message message)
			{
				return this.mergeFromMessage(message);
			}

			/**
			 * Fields present in other overwrite this builder's values and absent ones are left
			 * alone. Comparing with the default instance by identity skips the common empty case.
			 */
			public final PacketBuilder mergeFromPacket(Packet other)
			{
				if (other == Packet.getDefaultInstance())
				{
					return this;
				} else
				{
					// String-valued fields copy the raw Object, String or ByteString, straight
					// across, avoiding a decode; the other fields go through the setters.
					if (other.hasRequestId())
					{
						this.bitField |= 1;
						this.requestId = other.requestId;
						this.onChanged();
					}

					if (other.hasMessageType())
					{
						this.setMessageType(other.messageType);
					}

					if (other.hasBody())
					{
						this.setBody(other.body);
					}

					if (other.hasFileData())
					{
						this.setFileData(other.fileData);
					}

					if (other.hasVersion())
					{
						this.bitField |= 16;
						this.version = other.version;
						this.onChanged();
					}

					if (other.hasClientType())
					{
						this.setClientType(other.clientType);
					}

					if (other.hasPhoneModel())
					{
						this.bitField |= 64;
						this.phoneModel = other.phoneModel;
						this.onChanged();
					}

					if (other.hasNetworkModel())
					{
						this.bitField |= 128;
						this.networkModel = other.networkModel;
						this.onChanged();
					}

					if (other.hasAppId())
					{
						this.bitField |= 256;
						this.appId = other.appId;
						this.onChanged();
					}

					// Unknown fields from other are merged with any this builder already holds, so
					// they survive the round trip.
					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			/**
			 * Unlike the message's version this is not cached, because the builder's bits can
			 * change between calls.
			 */
			@Override
			public final boolean isInitialized()
			{
				// request id, message type and body are required
				return (this.bitField & 1) == 1 && (this.bitField & 2) == 2 && (this.bitField & 4) == 4;
			}

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return packetDescriptor;
			}

			@Override
			protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
			{
				return packetFieldAccessorTable.ensureFieldAccessorsInitialized(Packet.class,
                        PacketBuilder.class);
			}

			@Override
			public final Message getDefaultInstanceForType()
			{
				return Packet.getDefaultInstance();
			}

			@Override
			public final Message buildPartial()
			{
				return this.buildPartialImpl();
			}

			/**
			 * Same layout as the message's fields, with has-bits 1 to 256 in field-number order.
			 */
			private int bitField;
			private Object requestId;
			private MessageType messageType;
			private ByteString body;
			private ByteString fileData;
			private Object version;
			private ClientType clientType;
			private Object phoneModel;
			private Object networkModel;
			private Object appId;
		}
	}

	/**
	 * Wire numbers run 1 to 6 in declaration order and indexes 0 to 5, so for example PC has index
	 * 4 and number 5.
	 */
	public enum ClientType implements ProtocolMessageEnum
	{
		IOS(0, 1),
		XIAOMI(1, 2),
		HUAWEI(2, 3),
		OTHERRS(3, 4),
		PC(4, 5),
		PHONE(5, 6);

		private final int value;
		private final int index;
		private static final ClientType[] VALUES = ClientType.values();

		ClientType(int index, int value)
		{
			this.index = index;
			this.value = value;
		}

		@Override
		public final int getNumber()
		{
			return this.value;
		}

		/**
		 * Numbers outside 1 to 6 return null; the parsers keep such values as unknown fields
		 * instead of failing.
		 */
		public static ClientType forNumber(int value)
		{
			switch (value)
			{
			case 1:
				return IOS;

			case 2:
				return XIAOMI;

			case 3:
				return HUAWEI;

			case 4:
				return OTHERRS;

			case 5:
				return PC;

			case 6:
				return PHONE;

			default:
				return null;
			}
		}

		private static Internal.EnumLiteMap<ClientType> internalValueMap =
				new Internal.EnumLiteMap<ClientType>()
				{
					@Override
					public final ClientType findValueByNumber(int number)
					{
						return ClientType.forNumber(number);
					}
				};

		@Override
		public final Descriptors.EnumValueDescriptor getValueDescriptor()
		{
			return getDescriptor().getValues().get(this.index);
		}

		@Override
		public final Descriptors.EnumDescriptor getDescriptorForType()
		{
			return getDescriptor();
		}

		private static Descriptors.EnumDescriptor getDescriptor()
		{
			// Takes the file's second top-level enum type; this index must track the schema's enum
			// order.
			return IMProtocol.getDescriptor().getEnumTypes().get(1);
		}
	}

	/**
	 * Lets code accept either a Packet or a PacketBuilder through the library's read-only message
	 * interface.
	 */
	public interface PacketOrBuilder extends MessageOrBuilder
	{
	}

	/**
	 * Reply message with four optional fields: responseCode, responseContent, serverTime and type.
	 * With no required fields, isInitialized is always true and build never fails for missing
	 * fields.
	 */
	public static final class Response extends GeneratedMessage implements ResponseOrBuilder
	{

		private Response()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Tags 8, 24 and 32 are varints for fields 1, 3 and 4, and 18 is field 2 length-delimited;
		 * any other tag goes to the unknown-field set.
		 */
		private Response(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			this.initFields();
			UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
			boolean done = false;

			try
			{
				while (!done)
				{
					try
					{
						int tag = input.readTag();
						switch (tag)
						{
							case 0:
								done = true;
								continue;
							case 8:
								this.bitField |= 1;
								// readInt32 reads a varint and truncates it to 32 bits.
								this.responseCode = input.readInt32();
								continue;
							case 18:
								this.bitField |= 2;
								this.responseContent = input.readBytes();
								continue;
							case 24:
								this.bitField |= 4;
								// serverTime is read as a full 64-bit varint.
								this.serverTime = input.readInt64();
								continue;
							case 32:
								this.bitField |= 8;
								this.type = input.readInt32();
								continue;
							default:
								if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
								{
									continue;
								}
								done = true;
						}
					} catch (InvalidProtocolBufferException invalidProtocolBufferException)
					{
						throw invalidProtocolBufferException.setUnfinishedMessage(this);
					} catch (IOException ioe)
					{
						throw (new InvalidProtocolBufferException(ioe.getMessage()))
								.setUnfinishedMessage(this);
					}
				}
			} finally
			{
				this.unknownFields = unknownFieldsBuilder.build();
				this.makeExtensionsImmutable();
			}
		}

		private Response(GeneratedMessage.Builder<?> builder)
		{
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		public static Response getDefaultInstance()
		{
			return defaultInstance;
		}

		/**
		 * Parses a ByteString, for example the bytes carried in a Packet's body; since Response
		 * has no required fields, only malformed input fails.
		 */
		public static Response parseFrom(ByteString data) throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(data);
		}

		/**
		 * Has-bits 1, 2, 4 and 8 correspond to fields 1 to 4 in order.
		 */
		public final boolean hasResponseCode()
		{
			return (this.bitField & 1) == 1;
		}

		public final boolean hasResponseContent()
		{
			return (this.bitField & 2) == 2;
		}

		public final boolean hasServerTime()
		{
			return (this.bitField & 4) == 4;
		}

		public final boolean hasType()
		{
			return (this.bitField & 8) == 8;
		}

		/**
		 * Numeric defaults are zero and the content default is empty bytes.
		 */
		private void initFields()
		{
			this.responseCode = 0;
			this.responseContent = ByteString.EMPTY;
			this.serverTime = 0L;
			this.type = 0;
		}

		/**
		 * With no required fields, every path that computes a value ends in true; the 0 branch
		 * exists only for the shared memo layout.
		 */
		@Override
		public final boolean isInitialized()
		{
			byte b = this.memoizedIsInitialized;
			if (b == 1)
			{
				return true;
			} else if (b == 0)
			{
				return false;
			} else
			{
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		/**
		 * Int32 fields use plain varints, so a negative responseCode such as -1 is sign-extended
		 * to 10 bytes and costs 11 with its tag, while 200 costs 3.
		 */
		@Override
		public final int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
			{
				return size;
			} else
			{
				size = 0;
				if ((this.bitField & 1) == 1)
				{
					size = CodedOutputStream.computeInt32Size(1, this.responseCode);
				}

				if ((this.bitField & 2) == 2)
				{
					size += CodedOutputStream.computeBytesSize(2, this.responseContent);
				}

				if ((this.bitField & 4) == 4)
				{
					size += CodedOutputStream.computeInt64Size(3, this.serverTime);
				}

				if ((this.bitField & 8) == 8)
				{
					size += CodedOutputStream.computeInt32Size(4, this.type);
				}

				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		@Override
		public final void writeTo(CodedOutputStream output) throws IOException
		{
			// Fills the size memo before writing, as the other messages do.
			this.getSerializedSize();
			if ((this.bitField & 1) == 1)
			{
				output.writeInt32(1, this.responseCode);
			}

			if ((this.bitField & 2) == 2)
			{
				output.writeBytes(2, this.responseContent);
			}

			if ((this.bitField & 4) == 4)
			{
				output.writeInt64(3, this.serverTime);
			}

			if ((this.bitField & 8) == 8)
			{
				output.writeInt32(4, this.type);
			}

			// Unknown fields from parsing are written last.
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * Copies this message's present fields into a new standalone builder.
		 */
		private ResponseBuilder toBuilderImpl()
		{
			return (new ResponseBuilder()).mergeFromResponse(this);
		}

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		@Override
		public final Message.Builder newBuilderForType()
		{
			return ResponseBuilder.newBuilderInstance();
		}

		@Override
		protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
		{
			return new ResponseBuilder(parent);
		}

		@Override
		public final Message.Builder toBuilder()
		{
			return this.toBuilderImpl();
		}

		@Override
		public final Message getDefaultInstanceForType()
		{
			return defaultInstance;
		}

		@Override
		protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
		{
			return responseFieldAccessorTable.ensureFieldAccessorsInitialized(Response.class,
                    ResponseBuilder.class);
		}

		@Override
		public final Parser<Response> getParserForType()
		{
			return PARSER;
		}

		@Override
		protected final Object writeReplace() throws ObjectStreamException
		{
			return super.writeReplace();
		}

		/**
		 * Final, and set by every constructor path: default, parsed, or from a builder.
		 */
		private final UnknownFieldSet unknownFields;
		private int bitField;
		/**
		 * Package-private so the builder's merge can read the values directly.
		 */
		int responseCode;
		ByteString responseContent;
		long serverTime;
		int type;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		/**
		 * Created by this field initialiser before the static block below calls initFields on it;
		 * both run in textual order during class initialisation.
		 */
		private static final Response defaultInstance = new Response();

		public static final class ResponseBuilder extends GeneratedMessage.Builder implements
                ResponseOrBuilder
		{

			/**
			 * The setters are private, so code outside this class fills a ResponseBuilder only by
			 * merging a message or parsing bytes.
			 */
			private ResponseBuilder setResponseCode(int value)
			{
				this.bitField |= 1;
				this.responseCode = value;
				this.onChanged();
				return this;
			}

			private ResponseBuilder setResponseContentBytes(ByteString value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 2;
					this.responseContent = value;
					this.onChanged();
					return this;
				}
			}

			private ResponseBuilder setServerTime(long value)
			{
				this.bitField |= 4;
				this.serverTime = value;
				this.onChanged();
				return this;
			}

			private ResponseBuilder setType(int value)
			{
				this.bitField |= 8;
				this.type = value;
				this.onChanged();
				return this;
			}

			/**
			 * Only responseContent needs an explicit default; the numeric fields already start at
			 * zero.
			 */
			private ResponseBuilder()
			{
				this.responseContent = ByteString.EMPTY;
            }

			private ResponseBuilder(GeneratedMessage.BuilderParent parent)
			{
				super(parent);
				this.responseContent = ByteString.EMPTY;
            }

			static ResponseBuilder newBuilderInstance()
			{
				return new ResponseBuilder();
			}

			/**
			 * Resets each value to its default and clears its has-bit with the same masks as the
			 * other builders: -2 clears 1, -3 clears 2, -5 clears 4, -9 clears 8.
			 */
			private ResponseBuilder resetBuilder()
			{
				super.clear();
				this.responseCode = 0;
				this.bitField &= -2;
				this.responseContent = ByteString.EMPTY;
				this.bitField = this.bitField & -3;
				this.serverTime = 0L;
				this.bitField = this.bitField & -5;
				this.type = 0;
				this.bitField = this.bitField & -9;
				return this;
			}

			/**
			 * Merges whatever was parsed, even on failure, before rethrowing, so fields read
			 * before a bad byte are kept.
			 */
			private ResponseBuilder mergeFromStream(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
			{
				Response parsedMessage = null;
				try
				{
					parsedMessage = Response.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException invalidProtocolBufferException)
				{
					parsedMessage = (Response) invalidProtocolBufferException.getUnfinishedMessage();
					throw invalidProtocolBufferException;
				} finally
				{
					if (parsedMessage != null)
					{
						this.mergeFromResponse(parsedMessage);
					}

				}

				return this;
			}

			private ResponseBuilder mergeFromMessage(Message message)
			{
				if (message instanceof Response)
				{
					return this.mergeFromResponse((Response) message);
				} else
				{
					super.mergeFrom(message);
					return this;
				}
			}

			private ResponseBuilder cloneBuilder()
			{
				return (new ResponseBuilder()).mergeFromResponse(this.buildPartialImpl());
			}

			/**
			 * The isInitialized check always passes for Response, so this effectively returns the
			 * partial build.
			 */
			private Response buildChecked()
			{
				Response message = this.buildPartialImpl();
				if (message.isInitialized())
				{
					return message;
				} else
				{
					throw newUninitializedMessageException(message);
				}
			}

			/**
			 * Copies all four values and rebuilds the has-bits so that only fields set in the
			 * builder read as present.
			 */
			private Response buildPartialImpl()
			{
				Response message = new Response(this);
				int from_bitField = this.bitField;
				int to_bitField = 0;
				if ((from_bitField & 1) == 1)
				{
					to_bitField = 1;
				}

				message.responseCode = this.responseCode;
				if ((from_bitField & 2) == 2)
				{
					to_bitField |= 2;
				}

				message.responseContent = this.responseContent;
				if ((from_bitField & 4) == 4)
				{
					to_bitField |= 4;
				}

				message.serverTime = this.serverTime;
				if ((from_bitField & 8) == 8)
				{
					to_bitField |= 8;
				}

				message.type = this.type;
				message.bitField = to_bitField;
				this.onBuilt();
				return message;
			}

			@Override
			public final ResponseBuilder clear()
			{
				return this.resetBuilder();
			}

			@Override
			public final ResponseBuilder clone()
			{
				return this.cloneBuilder();
			}

			@Override
			public final ResponseBuilder mergeFrom(CodedInputStream stream,
					ExtensionRegistryLite extensionRegistryLite)
					throws InvalidProtocolBufferException
			{
				return this.mergeFromStream(stream, extensionRegistryLite);
			}

			@Override
			public final ResponseBuilder mergeFrom(Message message)
			{
				return this.mergeFromMessage(message);
			}

			/**
			 * Overwrites only fields present in other; each setter calls onChanged, so a parent
			 * builder may be notified several times per merge.
			 */
			public final ResponseBuilder mergeFromResponse(Response other)
			{
				if (other == Response.getDefaultInstance())
				{
					return this;
				} else
				{
					if (other.hasResponseCode())
					{
						this.setResponseCode(other.responseCode);
					}

					if (other.hasResponseContent())
					{
						this.setResponseContentBytes(other.responseContent);
					}

					if (other.hasServerTime())
					{
						this.setServerTime(other.serverTime);
					}

					if (other.hasType())
					{
						this.setType(other.type);
					}

					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			/**
			 * Always true because Response declares no required fields.
			 */
			@Override
			public final boolean isInitialized()
			{
				return true;
			}

			@Override
			public final Message build()
			{
				return this.buildChecked();
			}

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return responseDescriptor;
			}

			@Override
			protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
			{
				return responseFieldAccessorTable.ensureFieldAccessorsInitialized(Response.class,
                        ResponseBuilder.class);
			}

			@Override
			public final Message getDefaultInstanceForType()
			{
				return Response.getDefaultInstance();
			}

			@Override
			public final Message buildPartial()
			{
				return this.buildPartialImpl();
			}

			private int bitField;
			private int responseCode;
			private ByteString responseContent;
			private long serverTime;
			private int type;
		}

		/**
		 * Creates messages through the parsing constructor without checking required fields.
		 */
		public static Parser<Response> PARSER = new AbstractParser<Response>()
		{
			@Override
			public final Response parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
					throws InvalidProtocolBufferException
			{
				return new Response(codedInputStream, extensionRegistryLite);
			}
		};

		static
		{
			defaultInstance.initFields();
		}
	}

	public interface ResponseOrBuilder extends MessageOrBuilder
	{
	}

	/**
	 * Login request whose required fields are loginName, token and deviceImei, with an optional
	 * boolean loginButton; the string fields hold String or ByteString as in Packet.
	 */
	public static final class Login extends GeneratedMessage implements LoginOrBuilder
	{

		private Login()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Tags 10, 18 and 26 are length-delimited fields 1 to 3, and 32 is field 4 as a varint.
		 */
		private Login(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			this.initFields();
			UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
			boolean done = false;

			try
			{
				while (!done)
				{
					try
					{
						int tag = input.readTag();
						switch (tag)
						{
							case 0:
								done = true;
								continue;
							case 10:
								ByteString bytes = input.readBytes();
								this.bitField |= 1;
								this.loginName = bytes;
								continue;
							case 18:
								ByteString bytes1 = input.readBytes();
								this.bitField |= 2;
								this.token = bytes1;
								continue;
							case 26:
								ByteString bytes2 = input.readBytes();
								this.bitField |= 4;
								this.deviceImei = bytes2;
								continue;
							case 32:
								this.bitField |= 8;
								// readBool treats any non-zero varint as true, so a value of 2 on
								// the wire also reads as true.
								this.loginButton = input.readBool();
								continue;
							default:
								if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
								{
									continue;
								}
								done = true;
						}
					} catch (InvalidProtocolBufferException invalidProtocolBufferException)
					{
						throw invalidProtocolBufferException.setUnfinishedMessage(this);
					} catch (IOException ioe)
					{
						throw (new InvalidProtocolBufferException(ioe.getMessage()))
								.setUnfinishedMessage(this);
					}
				}
			} finally
			{
				this.unknownFields = unknownFieldsBuilder.build();
				this.makeExtensionsImmutable();
			}
		}

		private Login(GeneratedMessage.Builder<?> builder)
		{
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		public static Login getDefaultInstance()
		{
			return defaultInstance;
		}

		public static LoginBuilder newBuilder()
		{
			return LoginBuilder.newBuilderInstance();
		}

		public final boolean hasLoginName()
		{
			return (this.bitField & 1) == 1;
		}

		/**
		 * Converts a String value to UTF-8 bytes once and caches the result in the field for later
		 * sizing and writing.
		 */
		private ByteString getLoginNameBytes()
		{
			Object object = this.loginName;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.loginName = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasToken()
		{
			return (this.bitField & 2) == 2;
		}

		private ByteString getTokenBytes()
		{
			Object object = this.token;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.token = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasDeviceImei()
		{
			return (this.bitField & 4) == 4;
		}

		private ByteString getDeviceImeiBytes()
		{
			Object object = this.deviceImei;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.deviceImei = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasLoginButton()
		{
			return (this.bitField & 8) == 8;
		}

		/**
		 * Defaults are empty strings and false, so an absent loginButton reads as false.
		 */
		private void initFields()
		{
			this.loginName = "";
			this.token = "";
			this.deviceImei = "";
			this.loginButton = false;
		}

		/**
		 * Checks the required fields in order and caches the answer; a login with a name but no
		 * token stores 0 and returns false from then on.
		 */
		@Override
		public final boolean isInitialized()
		{
			byte b = this.memoizedIsInitialized;
			if (b == 1)
			{
				return true;
			} else if (b == 0)
			{
				return false;
			} else if (!this.hasLoginName())
			{
				this.memoizedIsInitialized = 0;
				return false;
			} else if (!this.hasToken())
			{
				this.memoizedIsInitialized = 0;
				return false;
			} else if (!this.hasDeviceImei())
			{
				this.memoizedIsInitialized = 0;
				return false;
			} else
			{
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		@Override
		public final int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
			{
				return size;
			} else
			{
				size = 0;
				if ((this.bitField & 1) == 1)
				{
					size = CodedOutputStream.computeBytesSize(1, this.getLoginNameBytes());
				}

				if ((this.bitField & 2) == 2)
				{
					size += CodedOutputStream.computeBytesSize(2, this.getTokenBytes());
				}

				if ((this.bitField & 4) == 4)
				{
					size += CodedOutputStream.computeBytesSize(3, this.getDeviceImeiBytes());
				}

				if ((this.bitField & 8) == 8)
				{
					// A bool always costs two bytes here: one for tag 32 and one for the value.
					size += CodedOutputStream.computeBoolSize(4, this.loginButton);
				}

				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		@Override
		public final void writeTo(CodedOutputStream output) throws IOException
		{
			// Fills the size memo and the cached byte forms of the string fields before writing.
			this.getSerializedSize();
			if ((this.bitField & 1) == 1)
			{
				output.writeBytes(1, this.getLoginNameBytes());
			}

			if ((this.bitField & 2) == 2)
			{
				output.writeBytes(2, this.getTokenBytes());
			}

			if ((this.bitField & 4) == 4)
			{
				output.writeBytes(3, this.getDeviceImeiBytes());
			}

			if ((this.bitField & 8) == 8)
			{
				output.writeBool(4, this.loginButton);
			}

			// Unknown fields from parsing are written after the four known fields.
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * Copies this message's present fields into a new standalone builder.
		 */
		private LoginBuilder toBuilderImpl()
		{
			return (new LoginBuilder()).mergeFromLogin(this);
		}

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		@Override
		public final Message.Builder newBuilderForType()
		{
			return LoginBuilder.newBuilderInstance();
		}

		@Override
		protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
		{
			return new LoginBuilder(parent);
		}

		@Override
		public final Message.Builder toBuilder()
		{
			return this.toBuilderImpl();
		}

		@Override
		public final Message getDefaultInstanceForType()
		{
			return defaultInstance;
		}

		@Override
		protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
		{
			return loginFieldAccessorTable.ensureFieldAccessorsInitialized(Login.class,
					LoginBuilder.class);
		}

		@Override
		public final Parser<Login> getParserForType()
		{
			return PARSER;
		}

		@Override
		protected final Object writeReplace() throws ObjectStreamException
		{
			return super.writeReplace();
		}

		private final UnknownFieldSet unknownFields;
		private int bitField;
		/**
		 * Holds the String from a builder or the ByteString from parsing until one of the
		 * conversion methods replaces it.
		 */
		private Object loginName;
		private Object token;
		private Object deviceImei;
		/**
		 * Package-private so the builder's merge can copy it directly.
		 */
		boolean loginButton;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		public static final class LoginBuilder extends GeneratedMessage.Builder implements
                LoginOrBuilder
		{

			/**
			 * Rejects null; even an empty name marks the field present, which satisfies the
			 * required check.
			 */
			public final LoginBuilder setLoginName(String loginName)
			{
				if (loginName == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 1;
					this.loginName = loginName;
					this.onChanged();
					return this;
				}
			}

			public final LoginBuilder setToken(String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 2;
					this.token = value;
					this.onChanged();
					return this;
				}
			}

			public final LoginBuilder setDeviceImei(String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 4;
					this.deviceImei = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Setting false still marks the field present, so it is written as an explicit false
			 * rather than omitted.
			 */
			public final LoginBuilder setLoginButton(boolean value)
			{
				this.bitField |= 8;
				this.loginButton = value;
				this.onChanged();
				return this;
			}

			/**
			 * Builder attached to a parent; starts with empty strings and no has-bits, so build
			 * fails until the three required fields are set.
			 */
			private LoginBuilder(BuilderParent parent)
			{
				super(parent);
				this.loginName = "";
				this.token = "";
				this.deviceImei = "";
            }

			static LoginBuilder newBuilderInstance()
			{
				return new LoginBuilder();
			}

			private LoginBuilder()
			{
				this.loginName = "";
				this.token = "";
				this.deviceImei = "";
            }

			/**
			 * Resets each value and clears its has-bit: -2 clears bit 1, -3 bit 2, -5 bit 4, -9
			 * bit 8.
			 */
			private LoginBuilder resetBuilder()
			{
				super.clear();
				this.loginName = "";
				this.bitField &= -2;
				this.token = "";
				this.bitField = this.bitField & -3;
				this.deviceImei = "";
				this.bitField = this.bitField & -5;
				this.loginButton = false;
				this.bitField = this.bitField & -9;
				return this;
			}

			/**
			 * Merges the parsed message, or the partial one attached to a parse error, before any
			 * exception propagates.
			 */
			private LoginBuilder mergeFromStream(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
			{
				Login parsedMessage = null;
				try
				{
					parsedMessage = Login.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException invalidProtocolBufferException)
				{
					parsedMessage = (Login) invalidProtocolBufferException.getUnfinishedMessage();
					throw invalidProtocolBufferException;
				} finally
				{
					if (parsedMessage != null)
					{
						this.mergeFromLogin(parsedMessage);
					}

				}

				return this;
			}

			private LoginBuilder mergeFromMessage(Message message)
			{
				if (message instanceof Login)
				{
					return this.mergeFromLogin((Login) message);
				} else
				{
					super.mergeFrom(message);
					return this;
				}
			}

			/**
			 * Snapshots the current state through buildPartialImpl and merges it into a fresh
			 * standalone builder.
			 */
			private LoginBuilder cloneBuilder()
			{
				return (new LoginBuilder()).mergeFromLogin(this.buildPartialImpl());
			}

			@Override
			public final Login build()
			{
				Login message = this.buildPartialImpl();
				if (message.isInitialized())
				{
					return message;
				} else
				{
					throw newUninitializedMessageException(message);
				}
			}

			/**
			 * Copies every value and then only the has-bits that are set, so unset fields keep
			 * defaults and read as absent.
			 */
			private Login buildPartialImpl()
			{
				Login message = new Login(this);
				int from_bitField = this.bitField;
				int to_bitField = 0;
				if ((from_bitField & 1) == 1)
				{
					to_bitField = 1;
				}

				message.loginName = this.loginName;
				if ((from_bitField & 2) == 2)
				{
					to_bitField |= 2;
				}

				message.token = this.token;
				if ((from_bitField & 4) == 4)
				{
					to_bitField |= 4;
				}

				message.deviceImei = this.deviceImei;
				if ((from_bitField & 8) == 8)
				{
					to_bitField |= 8;
				}

				message.loginButton = this.loginButton;
				message.bitField = to_bitField;
				this.onBuilt();
				return message;
			}

			@Override
			public final LoginBuilder clear()
			{
				return this.resetBuilder();
			}

			@Override
			public final LoginBuilder clone()
			{
				return this.cloneBuilder();
			}

			@Override
			public final LoginBuilder mergeFrom(CodedInputStream stream,
					ExtensionRegistryLite extensionRegistryLite)
					throws InvalidProtocolBufferException
			{
				return this.mergeFromStream(stream, extensionRegistryLite);
			}

			@Override
			public final LoginBuilder mergeFrom(Message message)
			{
				return this.mergeFromMessage(message);
			}

			/**
			 * String fields copy the raw Object directly; loginButton goes through its setter,
			 * which also sets the has-bit.
			 */
			public final LoginBuilder mergeFromLogin(Login other)
			{
				if (other == Login.getDefaultInstance())
				{
					return this;
				} else
				{
					if (other.hasLoginName())
					{
						this.bitField |= 1;
						this.loginName = other.loginName;
						this.onChanged();
					}

					if (other.hasToken())
					{
						this.bitField |= 2;
						this.token = other.token;
						this.onChanged();
					}

					if (other.hasDeviceImei())
					{
						this.bitField |= 4;
						this.deviceImei = other.deviceImei;
						this.onChanged();
					}

					if (other.hasLoginButton())
					{
						this.setLoginButton(other.loginButton);
					}

					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			/**
			 * Recomputed on every call because the builder's bits can change.
			 */
			@Override
			public final boolean isInitialized()
			{
				// login name, token and device IMEI are required
				return (this.bitField & 1) == 1 && (this.bitField & 2) == 2 && (this.bitField & 4) == 4;
			}

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return loginDescriptor;
			}

			@Override
			protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
			{
				return loginFieldAccessorTable.ensureFieldAccessorsInitialized(Login.class,
						LoginBuilder.class);
			}

			@Override
			public final Message getDefaultInstanceForType()
			{
				return Login.getDefaultInstance();
			}

			@Override
			public final Message buildPartial()
			{
				return this.buildPartialImpl();
			}

			private int bitField;
			private Object loginName;
			private Object token;
			private Object deviceImei;
			private boolean loginButton;
		}

		/**
		 * Produces messages through the parsing constructor; required-field checks happen in the
		 * library's parseFrom methods afterwards.
		 */
		public static Parser<Login> PARSER = new AbstractParser<Login>()
		{
			@Override
			public Login parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
					throws InvalidProtocolBufferException
			{
				return new Login(codedInputStream, extensionRegistryLite);
			}
		};

		/**
		 * Initialised after PARSER and before the static block that fills its defaults, following
		 * textual order.
		 */
		private static final Login defaultInstance = new Login();

		static
		{
			defaultInstance.initFields();
		}
	}

	public interface LoginOrBuilder extends MessageOrBuilder
	{
	}

	/**
	 * Message with required userId, botId, type and content, optional capacity and reply, and two
	 * repeated string lists, maybeHits and relatedKnowledge. The repeated fields carry no
	 * has-bits; an empty list means absent.
	 */
	public static final class SeekBot extends GeneratedMessage implements SeekBotOrBuilder
	{

		private SeekBot()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Tags 50 and 58 are repeated fields 6 and 7: each occurrence adds one element, so the
		 * same tag appearing three times yields a three-element list.
		 */
		private SeekBot(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			this.initFields();
			// bits of the repeated fields whose lists were created during parsing
			int mutable_bitField = 0;
			UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
			boolean done = false;

			try
			{
				while (!done)
				{
					try
					{
						int tag = input.readTag();
						// bytes and list are reused by every case instead of declaring fresh
						// locals per case.
						ByteString bytes;
						LazyStringList list;
						switch (tag)
						{
							case 0:
								done = true;
								continue;
							case 10:
								bytes = input.readBytes();
								this.bitField |= 1;
								this.userId = bytes;
								continue;
							case 18:
								bytes = input.readBytes();
								this.bitField |= 2;
								this.botId = bytes;
								continue;
							case 24:
								this.bitField |= 4;
								this.type = input.readInt32();
								continue;
							case 34:
								bytes = input.readBytes();
								this.bitField |= 8;
								this.content = bytes;
								continue;
							case 42:
								bytes = input.readBytes();
								this.bitField |= 16;
								this.capacity = bytes;
								continue;
							case 50:
								bytes = input.readBytes();
								// The first element starts a new list instead of appending to the
								// shared empty list installed by initFields, which must never be
								// modified.
								if ((mutable_bitField & 32) != 32)
								{
									this.maybeHits = new LazyStringArrayList();
									mutable_bitField |= 32;
								}

								list = this.maybeHits;
								// Adds the raw bytes; the list decodes an element to String only
								// when it is read as one.
								list.add(bytes);
								continue;
							case 58:
								bytes = input.readBytes();
								if ((mutable_bitField & 64) != 64)
								{
									this.relatedKnowledge = new LazyStringArrayList();
									mutable_bitField |= 64;
								}

								list = this.relatedKnowledge;
								list.add(bytes);
								continue;
							case 66:
								bytes = input.readBytes();
								// reply is field 8 but takes has-bit 32, because the repeated
								// fields 6 and 7 need no has-bit and so occupy none.
								this.bitField |= 32;
								this.reply = bytes;
								continue;
							default:
								if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
								{
									continue;
								}
								done = true;
						}
					} catch (InvalidProtocolBufferException invalidProtocolBufferException)
					{
						throw invalidProtocolBufferException.setUnfinishedMessage(this);
					} catch (IOException ioe)
					{
						throw (new InvalidProtocolBufferException(ioe.getMessage()))
								.setUnfinishedMessage(this);
					}
				}
			} finally
			{
				// Lists created during parsing are wrapped read-only even when parsing fails, so
				// an unfinished message cannot be altered through them.
				if ((mutable_bitField & 32) == 32)
				{
					this.maybeHits = this.maybeHits.getUnmodifiableView();
				}

				if ((mutable_bitField & 64) == 64)
				{
					this.relatedKnowledge = this.relatedKnowledge.getUnmodifiableView();
				}

				this.unknownFields = unknownFieldsBuilder.build();
				this.makeExtensionsImmutable();
			}
		}

		private SeekBot(GeneratedMessage.Builder<?> builder)
		{
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		public static SeekBot getDefaultInstance()
		{
			return defaultInstance;
		}

		/**
		 * Parses bytes and then checks the four required fields, throwing if any is missing.
		 */
		public static SeekBot parseFrom(ByteString data) throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(data);
		}

		public static SeekBotBuilder newBuilder()
		{
			return SeekBotBuilder.newBuilderInstance();
		}

		/**
		 * Message has-bits are 1, 2, 4, 8, 16 for fields 1 to 5 and 32 for reply.
		 */
		public final boolean hasUserId()
		{
			return (this.bitField & 1) == 1;
		}

		private ByteString getUserIdBytes()
		{
			Object object = this.userId;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.userId = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasBotId()
		{
			return (this.bitField & 2) == 2;
		}

		private ByteString getBotIdBytes()
		{
			Object object = this.botId;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.botId = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasType()
		{
			return (this.bitField & 4) == 4;
		}

		public final boolean hasContent()
		{
			return (this.bitField & 8) == 8;
		}

		/**
		 * Returns a String directly if one is held; otherwise decodes the bytes as UTF-8.
		 */
		public final String getContent()
		{
			Object object = this.content;
			if (object instanceof String)
			{
				return (String) object;
			} else
			{
				ByteString bs = (ByteString) object;
				String s = bs.toStringUtf8();
				// The decoded String is cached only when the bytes are valid UTF-8; otherwise the
				// original bytes stay, so re-serialising reproduces them exactly and each call
				// decodes afresh.
				if (bs.isValidUtf8())
				{
					this.content = s;
				}

				return s;
			}
		}

		/**
		 * Converts a held String to UTF-8 bytes once and caches them, undoing the String caching
		 * that getContent may have done.
		 */
		private ByteString getContentBytes()
		{
			Object object = this.content;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.content = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasCapacity()
		{
			return (this.bitField & 16) == 16;
		}

		private ByteString getCapacityBytes()
		{
			Object object = this.capacity;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.capacity = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		private ByteString getReplyBytes()
		{
			Object object = this.reply;
			if (object instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) object);
				this.reply = b;
				return b;
			} else
			{
				return (ByteString) object;
			}
		}

		public final boolean hasReply()
		{
			return (this.bitField & 32) == 32;
		}

		/**
		 * Both lists start as the shared immutable EMPTY list; the parser and builder replace it
		 * with their own list before adding.
		 */
		private void initFields()
		{
			this.userId = "";
			this.botId = "";
			this.type = 0;
			this.content = "";
			this.capacity = "";
			this.maybeHits = LazyStringArrayList.EMPTY;
			this.relatedKnowledge = LazyStringArrayList.EMPTY;
			this.reply = "";
		}

		/**
		 * Caches the outcome of checking userId, botId, type and content in that order; the
		 * repeated and optional fields play no part.
		 */
		@Override
		public final boolean isInitialized()
		{
			byte b = this.memoizedIsInitialized;
			if (b == 1)
			{
				return true;
			} else if (b == 0)
			{
				return false;
			} else if (!this.hasUserId())
			{
				this.memoizedIsInitialized = 0;
				return false;
			} else if (!this.hasBotId())
			{
				this.memoizedIsInitialized = 0;
				return false;
			} else if (!this.hasType())
			{
				this.memoizedIsInitialized = 0;
				return false;
			} else if (!this.hasContent())
			{
				this.memoizedIsInitialized = 0;
				return false;
			} else
			{
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		@Override
		public final int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
			{
				return size;
			} else
			{
				size = 0;
				if ((this.bitField & 1) == 1)
				{
					size = CodedOutputStream.computeBytesSize(1, this.getUserIdBytes());
				}

				if ((this.bitField & 2) == 2)
				{
					size += CodedOutputStream.computeBytesSize(2, this.getBotIdBytes());
				}

				if ((this.bitField & 4) == 4)
				{
					size += CodedOutputStream.computeInt32Size(3, this.type);
				}

				if ((this.bitField & 8) == 8)
				{
					size += CodedOutputStream.computeBytesSize(4, this.getContentBytes());
				}

				if ((this.bitField & 16) == 16)
				{
					size += CodedOutputStream.computeBytesSize(5, this.getCapacityBytes());
				}

				// Element bodies are summed without tags first. Example: maybeHits ["ab", "c"]
				// gives (1+2)+(1+1) = 5 data bytes, and the two tag bytes added next make 7.
				int dataSize = 0;

				int i;
				for (i = 0; i < this.maybeHits.size(); ++i)
				{
					dataSize += CodedOutputStream.computeBytesSizeNoTag(this.maybeHits.getByteString(i));
				}

				size += dataSize;
				// One byte per element suffices because tags 50 and 58 are below 128 and so fit in
				// a single varint byte.
				size += this.maybeHits.size() * 1;
				dataSize = 0;

				for (i = 0; i < this.relatedKnowledge.size(); ++i)
				{
					dataSize += CodedOutputStream.computeBytesSizeNoTag(
							this.relatedKnowledge.getByteString(i));
				}

				size += dataSize;
				size += this.relatedKnowledge.size() * 1;
				if ((this.bitField & 32) == 32)
				{
					size += CodedOutputStream.computeBytesSize(8, this.getReplyBytes());
				}

				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		@Override
		public final void writeTo(CodedOutputStream output) throws IOException
		{
			this.getSerializedSize();
			if ((this.bitField & 1) == 1)
			{
				output.writeBytes(1, this.getUserIdBytes());
			}

			if ((this.bitField & 2) == 2)
			{
				output.writeBytes(2, this.getBotIdBytes());
			}

			if ((this.bitField & 4) == 4)
			{
				output.writeInt32(3, this.type);
			}

			if ((this.bitField & 8) == 8)
			{
				output.writeBytes(4, this.getContentBytes());
			}

			if ((this.bitField & 16) == 16)
			{
				output.writeBytes(5, this.getCapacityBytes());
			}

			// Each element is written with its own tag, even an empty string; an empty list writes
			// nothing.
			for (int i = 0; i < this.maybeHits.size(); ++i)
			{
				output.writeBytes(6, this.maybeHits.getByteString(i));
			}

			for (int i = 0; i < this.relatedKnowledge.size(); ++i)
			{
				output.writeBytes(7, this.relatedKnowledge.getByteString(i));
			}

			// reply is written after the lists to keep field-number order, even though its has-bit
			// is numerically lower than theirs would be.
			if ((this.bitField & 32) == 32)
			{
				output.writeBytes(8, this.getReplyBytes());
			}

			this.getUnknownFields().writeTo(output);
		}

		/**
		 * Copies this message's fields and lists into a new standalone builder.
		 */
		private SeekBotBuilder toBuilderImpl()
		{
			return (new SeekBotBuilder()).mergeFromSeekBot(this);
		}

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		@Override
		public final Message.Builder newBuilderForType()
		{
			return SeekBotBuilder.newBuilderInstance();
		}

		@Override
		protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
		{
			return new SeekBotBuilder(parent);
		}

		@Override
		public final Message.Builder toBuilder()
		{
			return this.toBuilderImpl();
		}

		@Override
		public final Message getDefaultInstanceForType()
		{
			return defaultInstance;
		}

		@Override
		protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
		{
			return seekBotFieldAccessorTable.ensureFieldAccessorsInitialized(SeekBot.class,
                    SeekBotBuilder.class);
		}

		@Override
		public final Parser<SeekBot> getParserForType()
		{
			return PARSER;
		}

		@Override
		protected final Object writeReplace() throws ObjectStreamException
		{
			return super.writeReplace();
		}

		/**
		 * Final, and set on every construction path: default, parsed, or from a builder.
		 */
		private final UnknownFieldSet unknownFields;
		private int bitField;
		/**
		 * Package-private so the builder's merge can copy the raw String or ByteString.
		 */
		Object userId;
		Object botId;
		int type;
		private Object content;
		Object capacity;

		/**
		 * Always non-null: the shared EMPTY list, a list from parsing wrapped read-only, or a list
		 * handed over by a builder.
		 */
		LazyStringList maybeHits;
		LazyStringList relatedKnowledge;
		private Object reply;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		/**
		 * The builder's bitField has a different layout from the message's: bits 1 to 16 are
		 * has-bits for fields 1 to 5, 32 and 64 mean the builder owns a private mutable copy of
		 * maybeHits or relatedKnowledge, and 128 is reply's has-bit.
		 */
		public static final class SeekBotBuilder extends GeneratedMessage.Builder implements
                SeekBotOrBuilder
		{

			public final SeekBotBuilder setUserId(String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 1;
					this.userId = value;
					this.onChanged();
					return this;
				}
			}

			public final SeekBotBuilder setBotId(String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 2;
					this.botId = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Any int, zero included, marks type present and satisfies the required check.
			 */
			public final SeekBotBuilder setType(int value)
			{
				this.bitField |= 4;
				this.type = value;
				this.onChanged();
				return this;
			}

			public final SeekBotBuilder setContent(String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 8;
					this.content = value;
					this.onChanged();
					return this;
				}
			}

			public final SeekBotBuilder setCapacity(String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				} else
				{
					this.bitField |= 16;
					this.capacity = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Copy-on-write: while bit 32 is clear the list may be shared with a built message or
			 * be the EMPTY list, so it is copied before any change and the bit then records
			 * ownership.
			 */
			private void ensureMaybeHitsIsMutable()
			{
				if ((this.bitField & 32) != 32)
				{
					this.maybeHits = new LazyStringArrayList(this.maybeHits);
					this.bitField |= 32;
				}

			}

			/**
			 * Same copy-on-write rule for relatedKnowledge, with bit 64 recording that the builder
			 * owns its copy.
			 */
			private void ensureRelatedKnowledgeIsMutable()
			{
				if ((this.bitField & 64) != 64)
				{
					this.relatedKnowledge = new LazyStringArrayList(this.relatedKnowledge);
					this.bitField |= 64;
				}

			}

			/**
			 * Standalone builder starting from the message defaults, with both lists pointing at
			 * the shared EMPTY list.
			 */
			private SeekBotBuilder() 
			{
				this.userId = "";
				this.botId = "";
				this.content = "";
				this.capacity = "";
				this.maybeHits = LazyStringArrayList.EMPTY;
				this.relatedKnowledge = LazyStringArrayList.EMPTY;
				this.reply = "";
            }

			private SeekBotBuilder(BuilderParent parent)
			{
				super(parent);
				this.userId = "";
				this.botId = "";
				this.content = "";
				this.capacity = "";
				this.maybeHits = LazyStringArrayList.EMPTY;
				this.relatedKnowledge = LazyStringArrayList.EMPTY;
				this.reply = "";
            }

			static SeekBotBuilder newBuilderInstance()
			{
				return new SeekBotBuilder();
			}

			/**
			 * Clears every has-bit and both ownership bits with the masks -2 through -129, so the
			 * next list change copies from EMPTY again.
			 */
			private SeekBotBuilder resetBuilder()
			{
				super.clear();
				this.userId = "";
				this.bitField &= -2;
				this.botId = "";
				this.bitField = this.bitField & -3;
				this.type = 0;
				this.bitField = this.bitField & -5;
				this.content = "";
				this.bitField = this.bitField & -9;
				this.capacity = "";
				this.bitField = this.bitField & -17;
				this.maybeHits = LazyStringArrayList.EMPTY;
				this.bitField = this.bitField & -33;
				this.relatedKnowledge = LazyStringArrayList.EMPTY;
				this.bitField = this.bitField & -65;
				this.reply = "";
				this.bitField = this.bitField & -129;
				return this;
			}

			/**
			 * Merges the parsed message, or the partial one attached to a parse error, before any
			 * exception propagates.
			 */
			private SeekBotBuilder mergeFromStream(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				SeekBot parsedMessage = null;
				try
				{
					parsedMessage = SeekBot.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException invalidProtocolBufferException)
				{
					parsedMessage = (SeekBot) invalidProtocolBufferException.getUnfinishedMessage();
					throw invalidProtocolBufferException;
				} finally
				{
					if (parsedMessage != null)
					{
						this.mergeFromSeekBot(parsedMessage);
					}

				}

				return this;
			}

			private SeekBotBuilder mergeFromMessage(Message message)
			{
				if (message instanceof SeekBot)
				{
					return this.mergeFromSeekBot((SeekBot) message);
				} else
				{
					super.mergeFrom(message);
					return this;
				}
			}

			/**
			 * Snapshots through buildPartialImpl, which also freezes the builder's lists, then
			 * merges into a fresh builder; the clone starts without ownership of those lists.
			 */
			private SeekBotBuilder cloneBuilder()
			{
				return (new SeekBotBuilder()).mergeFromSeekBot(this.buildPartialImpl());
			}

			@Override
			public final SeekBot build()
			{
				SeekBot message = this.buildPartialImpl();
				if (message.isInitialized())
				{
					return message;
				} else
				{
					throw newUninitializedMessageException(message);
				}
			}

			/**
			 * Copies values and translates has-bits from the builder layout to the message layout;
			 * builder bits 32 and 64 are not carried over because the message gives them other
			 * meanings.
			 */
			private SeekBot buildPartialImpl()
			{
				SeekBot message = new SeekBot(this);
				int from_bitField = this.bitField;
				int to_bitField = 0;
				if ((from_bitField & 1) == 1)
				{
					to_bitField = 1;
				}

				message.userId = this.userId;
				if ((from_bitField & 2) == 2)
				{
					to_bitField |= 2;
				}

				message.botId = this.botId;
				if ((from_bitField & 4) == 4)
				{
					to_bitField |= 4;
				}

				message.type = this.type;
				if ((from_bitField & 8) == 8)
				{
					to_bitField |= 8;
				}

				message.content = this.content;
				if ((from_bitField & 16) == 16)
				{
					to_bitField |= 16;
				}

				message.capacity = this.capacity;
				// hand the repeated fields over as read-only views
				if ((this.bitField & 32) == 32)
				{
					// Once frozen, the builder and the new message share this view; clearing bit
					// 32 makes the next builder change copy the list instead of altering the
					// message.
					this.maybeHits = this.maybeHits.getUnmodifiableView();
					this.bitField &= -33;
				}

				message.maybeHits = this.maybeHits;
				if ((this.bitField & 64) == 64)
				{
					this.relatedKnowledge = this.relatedKnowledge.getUnmodifiableView();
					this.bitField &= -65;
				}

				message.relatedKnowledge = this.relatedKnowledge;
				// Builder bit 128 becomes message bit 32, reply's has-bit in the message layout.
				if ((from_bitField & 128) == 128)
				{
					to_bitField |= 32;
				}

				message.reply = this.reply;
				message.bitField = to_bitField;
				this.onBuilt();
				return message;
			}

			@Override
			public final SeekBotBuilder clear()
			{
				return this.resetBuilder();
			}

			@Override
			public final SeekBotBuilder clone()
			{
				return this.cloneBuilder();
			}

			@Override
			public final SeekBotBuilder mergeFrom(CodedInputStream stream,
					ExtensionRegistryLite extensionRegistryLite)
					throws InvalidProtocolBufferException
			{
				return this.mergeFromStream(stream, extensionRegistryLite);
			}

			@Override
			public final SeekBotBuilder mergeFrom(Message message)
			{
				return this.mergeFromMessage(message);
			}

			/**
			 * Single fields present in other overwrite this builder's values; list elements from
			 * other are appended after any already held.
			 */
			public final SeekBotBuilder mergeFromSeekBot(SeekBot other)
			{
				if (other == SeekBot.getDefaultInstance())
				{
					return this;
				} else
				{
					if (other.hasUserId())
					{
						this.bitField |= 1;
						this.userId = other.userId;
						this.onChanged();
					}

					if (other.hasBotId())
					{
						this.bitField |= 2;
						this.botId = other.botId;
						this.onChanged();
					}

					if (other.hasType())
					{
						this.setType(other.type);
					}

					if (other.hasContent())
					{
						this.bitField |= 8;
						this.content = other.content;
						this.onChanged();
					}

					if (other.hasCapacity())
					{
						this.bitField |= 16;
						this.capacity = other.capacity;
						this.onChanged();
					}

					// An empty list here simply adopts other's list without copying; clearing bit
					// 32 marks it as not owned, so a later change copies it first.
					if (!other.maybeHits.isEmpty())
					{
						if (this.maybeHits.isEmpty())
						{
							this.maybeHits = other.maybeHits;
							this.bitField = this.bitField & -33;
						} else
						{
							// The list may be shared, so it is copied first and then extended;
							// e.g. ["a"] merged with ["b", "c"] gives ["a", "b", "c"].
							this.ensureMaybeHitsIsMutable();
							this.maybeHits.addAll(other.maybeHits);
						}

						this.onChanged();
					}

					if (!other.relatedKnowledge.isEmpty())
					{
						if (this.relatedKnowledge.isEmpty())
						{
							this.relatedKnowledge = other.relatedKnowledge;
							this.bitField = this.bitField & -65;
						} else
						{
							this.ensureRelatedKnowledgeIsMutable();
							this.relatedKnowledge.addAll(other.relatedKnowledge);
						}

						this.onChanged();
					}

					if (other.hasReply())
					{
						// Bit 128 in the builder layout, which buildPartialImpl maps to message
						// bit 32.
						this.bitField |= 128;
						this.reply = other.reply;
						this.onChanged();
					}

					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			/**
			 * Recomputed on every call because the builder's bits can change; the list and reply
			 * bits are not consulted.
			 */
			@Override
			public final boolean isInitialized()
			{
				// user id, bot id, type and content are required
				return (this.bitField & 1) == 1 && (this.bitField & 2) == 2 && (this.bitField & 4) == 4
						&& (this.bitField & 8) == 8;
			}

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return seekBotDescriptor;
			}

			@Override
			protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
			{
				return seekBotFieldAccessorTable.ensureFieldAccessorsInitialized(SeekBot.class,
                        SeekBotBuilder.class);
			}

			@Override
			public final Message getDefaultInstanceForType()
			{
				return SeekBot.getDefaultInstance();
			}

			@Override
			public final Message buildPartial()
			{
				return this.buildPartialImpl();
			}

			private int bitField;
			private Object userId;
			private Object botId;
			private int type;
			private Object content;
			private Object capacity;
			private LazyStringList maybeHits;
			private LazyStringList relatedKnowledge;
			private Object reply;
		}

		/**
		 * Builds messages through the parsing constructor; required fields are checked afterwards
		 * by the library's parseFrom methods.
		 */
		public static Parser<SeekBot> PARSER = new AbstractParser<SeekBot>()
		{
			@Override
			public SeekBot parsePartialFrom(
                    CodedInputStream codedInputStream,
                    ExtensionRegistryLite extensionRegistryLite
            ) throws InvalidProtocolBufferException
			{
				return new SeekBot(codedInputStream, extensionRegistryLite);
			}
		};

		/**
		 * Assigned in the static block below, after PARSER, following textual order.
		 */
		private static final SeekBot defaultInstance;

		static
		{
			defaultInstance = new SeekBot();
			defaultInstance.initFields();
		}
	}

	public interface SeekBotOrBuilder extends MessageOrBuilder
	{
	}

	/**
	 * Message-type indexes 0 to 15 follow the order of top-level messages in the schema; these
	 * blocks can only run after the first static block has set fileDescriptor, so they must stay
	 * below it.
	 */
	private static final Descriptors.Descriptor packetDescriptor;
	private static GeneratedMessage.FieldAccessorTable packetFieldAccessorTable;
	static
	{
		packetDescriptor = fileDescriptor.getMessageTypes().get(0);
		// Names are listed in field-number order and must line up one-to-one with the descriptor's
		// fields.
		packetFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(packetDescriptor,
                new String[]
		{ "RequestId", "MessageType", "Body", "FileData", "Version", "ClientType", "PhoneModel",
                "NetworkModel", "AppId", });
	}

	/**
	 * Same pattern for the message at index 1; a wrong index would bind these names to another
	 * type's fields.
	 */
	private static final Descriptors.Descriptor heartBeatDescriptor;
	private static GeneratedMessage.FieldAccessorTable heartBeatFieldAccessorTable;
	static
	{
		heartBeatDescriptor = fileDescriptor.getMessageTypes().get(1);
		heartBeatFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(heartBeatDescriptor,
                new String[]
		{ "HeartBeat", });
	}

	/**
	 * Read by LoginBuilder.getDescriptorForType and by both Login accessor-table lookups.
	 */
	private static final Descriptors.Descriptor loginDescriptor;
	private static GeneratedMessage.FieldAccessorTable loginFieldAccessorTable;
	static
	{
		loginDescriptor = fileDescriptor.getMessageTypes().get(2);
		loginFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(loginDescriptor,
                new String[]
		{ "LoginName", "Token", "DeviceImei", "LoginButton", });
	}

	/**
	 * Descriptor and accessor table for the message at index 3, with two fields.
	 */
	private static final Descriptors.Descriptor userActionDescriptor;
	private static GeneratedMessage.FieldAccessorTable userActionFieldAccessorTable;
	static
	{
		userActionDescriptor = fileDescriptor.getMessageTypes().get(3);
		userActionFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(userActionDescriptor,
                new String[]
		{ "Type", "Content", });
	}

	/**
	 * Descriptor and accessor table for the message at index 4, with six fields in field-number
	 * order.
	 */
	private static final Descriptors.Descriptor serverPushDescriptor;
	private static GeneratedMessage.FieldAccessorTable serverPushFieldAccessorTable;
	static
	{
		serverPushDescriptor = fileDescriptor.getMessageTypes().get(4);
		serverPushFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                serverPushDescriptor,
                new String[]
				{ "Type", "Content", "ChatId", "ServerTime", "Id", "IsRead", });
	}

	/**
	 * Read by ResponseBuilder.getDescriptorForType and by both Response accessor-table lookups.
	 */
	private static final Descriptors.Descriptor responseDescriptor;
	private static GeneratedMessage.FieldAccessorTable responseFieldAccessorTable;
	static
	{
		responseDescriptor = fileDescriptor.getMessageTypes().get(5);
		responseFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(responseDescriptor,
                new String[]
		{ "ResponseCode", "ResponseContent", "ServerTime", "Type", });
	}

	/**
	 * Descriptor and accessor table for the message at index 6, with three fields.
	 */
	private static final Descriptors.Descriptor consumerPushPackDescriptor;
	private static GeneratedMessage.FieldAccessorTable consumerPushPackFieldAccessorTable;
	static
	{
		consumerPushPackDescriptor = fileDescriptor.getMessageTypes().get(
                6);
		consumerPushPackFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                consumerPushPackDescriptor,
                new String[]
				{ "Event", "Packet", "ToRoleId", });
	}

	/**
	 * The longest name list, 25 entries; adding a field to this type in the schema requires a
	 * matching entry here in the same position.
	 */
	private static final Descriptors.Descriptor imMessageDescriptor;
	private static GeneratedMessage.FieldAccessorTable imMessageFieldAccessorTable;
	static
	{
		imMessageDescriptor = fileDescriptor.getMessageTypes().get(7);
		imMessageFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(imMessageDescriptor,
                new String[]
				{
                        "TargetType", "Type", "From", "To", "MsgUUID", "Content", "ServerTime",
                        "Capacity", "Sequence", "FileOriginalName", "UserName", "GroupId",
                        "GroupUpdateTime", "IsRead", "ClientType", "RequestId", "AppId", "RemindUser",
                        "IsRetract", "Channel", "CustomerInfo", "ToAppId", "Forward", "FileAddr",
                        "FileMD5",
                });
	}

	/**
	 * Descriptor and accessor table for the message at index 8, with ten fields in field-number
	 * order.
	 */
	private static final Descriptors.Descriptor imGroupDescriptor;
	private static GeneratedMessage.FieldAccessorTable imGroupFieldAccessorTable;
	static
	{
		imGroupDescriptor = fileDescriptor.getMessageTypes().get(8);
		imGroupFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(imGroupDescriptor,
                new String[]
				{ "GroupId", "GroupType", "GroupMember", "From", "OperationMember", "Creator",
                        "GroupName", "ServerTime", "GroupAnnounce", "GroupAvatar", });
	}

	/**
	 * Descriptor and accessor table for the message at index 9, with six fields.
	 */
	private static final Descriptors.Descriptor qrLoginDescriptor;
	private static GeneratedMessage.FieldAccessorTable qrLoginFieldAccessorTable;
	static
	{
		qrLoginDescriptor = fileDescriptor.getMessageTypes().get(9);
		qrLoginFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(qrLoginDescriptor,
                new String[]
		{ "Code", "Token", "LoginName", "Url", "UserInfo", "Status", });
	}

	/**
	 * Descriptor and accessor table for the message at index 10, with three fields.
	 */
	private static final Descriptors.Descriptor messageActionDescriptor;
	private static GeneratedMessage.FieldAccessorTable messageActionFieldAccessorTable;
	static
	{
		messageActionDescriptor = fileDescriptor.getMessageTypes().get(10);
		messageActionFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                messageActionDescriptor,
                new String[]
				{ "Type", "Content", "Message", });
	}

	/**
	 * Descriptor and accessor table for the message at index 11, with two fields.
	 */
	private static final Descriptors.Descriptor imMessageHisDescriptor;
	private static GeneratedMessage.FieldAccessorTable imMessageHisFieldAccessorTable;
	static
	{
		imMessageHisDescriptor = fileDescriptor.getMessageTypes().get(11);
		imMessageHisFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                imMessageHisDescriptor,
                new String[]
				{ "Message", "ScrollId", });
	}

	/**
	 * Descriptor and accessor table for the message at index 12, with two fields.
	 */
	private static final Descriptors.Descriptor serverPushHisDescriptor;
	private static GeneratedMessage.FieldAccessorTable serverPushHisFieldAccessorTable;
	static
	{
		serverPushHisDescriptor = fileDescriptor.getMessageTypes().get(12);
		serverPushHisFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                serverPushHisDescriptor,
                new String[]
				{ "ServerPush", "ScrollId", });
	}

	/**
	 * Descriptor and accessor table for the message at index 13, with two fields.
	 */
	private static final Descriptors.Descriptor messageRecoverDescriptor;
	private static GeneratedMessage.FieldAccessorTable messageRecoverFieldAccessorTable;
	static
	{
		messageRecoverDescriptor = fileDescriptor.getMessageTypes().get(13);
		messageRecoverFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                messageRecoverDescriptor,
                new String[]
				{ "ChatMessage", "Group", });
	}

	/**
	 * Descriptor and accessor table for the message at index 14, with three fields.
	 */
	private static final Descriptors.Descriptor chatMessageDescriptor;
	private static GeneratedMessage.FieldAccessorTable chatMessageFieldAccessorTable;
	static
	{
		chatMessageDescriptor = fileDescriptor.getMessageTypes().get(14);
		chatMessageFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(chatMessageDescriptor,
                new String[]
		{ "Message", "ChatId", "Mute", });
	}

	/**
	 * Read by SeekBotBuilder.getDescriptorForType and by both SeekBot accessor-table lookups; the
	 * list names are counted like any other field, so reply is the eighth entry.
	 */
	private static final Descriptors.Descriptor seekBotDescriptor;
	private static GeneratedMessage.FieldAccessorTable seekBotFieldAccessorTable;
	static
	{
		seekBotDescriptor = fileDescriptor.getMessageTypes().get(15);
		seekBotFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(seekBotDescriptor,
                new String[]
		{ "UserId", "BotId", "Type", "Content", "Capacity", "MaybeHits", "RelatedKnowledge",
                "Reply", });
	}
}
