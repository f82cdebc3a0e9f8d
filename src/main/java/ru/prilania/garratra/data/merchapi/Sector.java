/*
 * Models one card sector: its number, its access keys and its data blocks, all exchanged as JSON.
 * getBlocksHashes condenses the block contents into a map from block number to hash, which lets
 * callers compare two block sets. Block keeps its bytes as text, in Base64 or hex as chosen at
 * construction, and its transient isHex flag tells toString how to show them.
 */
package ru.prilania.garratra.data.merchapi;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.prilania.garratra.utils.BaseUtil;

public class Sector {

    @Expose
    @SerializedName("Number")
    private int number;
    @Expose
    @SerializedName("Keys")
    private List<Key> keys = null;
    @Expose
    @SerializedName("Blocks")
    private List<Block> blocks = null;


    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<Key> getKeys() {
        return keys;
    }

    public void setKeys(List<Key> keys) {
        this.keys = keys;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<Block> blocks) {
        this.blocks = blocks;
    }

    /**
     * Builds a map from block number to Block.getHash. A null block list gives an empty map, and
     * if two blocks share a number, the later one wins. Example: block 4 with data "AA" and block
     * 5 with null data gives {4: "AA".hashCode(), 5: 0}.
     */
    public Map<Integer, Integer> getBlocksHashes() {
        Map<Integer, Integer> result = new HashMap<>(blocks == null ? 0 : blocks.size());
        if (blocks != null) {
            for (Block block : blocks) {
                result.put(block.getNumber(), block.getHash());
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "SectorNumber = " + number + ": " + blocks;
    }

    public static class Key {

        @Expose
        @SerializedName("KeyID")
        private int keyId;
        @Expose
        @SerializedName("KeyType")
        private String keyType;
        @Expose
        @SerializedName("KeyValue")
        private String keyValue;

        /**
         * Private, so in this code only copyOfKeyId creates keys directly; Gson builds
         * deserialized instances by its own means.
         */
        private Key(int keyId) {
            this.keyId = keyId;
        }

        /**
         * The copy carries only keyId; its type and value stay null until the setters fill them.
         */
        public static Key copyOfKeyId(Key key) {
            return new Key(key.keyId);
        }

        public int getKeyId() {
            return keyId;
        }

        public String getKeyType() {
            return keyType;
        }

        public void setKeyType(String keyType) {
            this.keyType = keyType;
        }

        public String getKeyValue() {
            return keyValue;
        }

        public void setKeyValue(String keyValue) {
            this.keyValue = keyValue;
        }

    }

    public static class Block {

        @Expose
        @SerializedName("Number")
        private int number;
        @Expose
        @SerializedName("Data")
        private String data;
        /**
         * Transient, so it is never written to or read from JSON. It is true only when the
         * constructor was given isBase64 == false, and blocks built by Gson leave it false, so
         * toString treats their data as Base64.
         */
        private transient boolean isHex;


        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * With isBase64 true, the bytes are Base64-encoded on a single line; for example {0x0A,
         * 0xFF} becomes "Cv8=". Otherwise they become a hex string through BaseUtil.
         */
        public Block(int number, byte[] data, boolean isBase64) {
            this.number = number;
            if (isBase64)
                this.data = Base64.encodeToString(data, Base64Config.getCodingParams());
            else
                this.data = BaseUtil.byteArrayToHexString(data);
            this.isHex = !isBase64;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        /**
         * Hashes the encoded string, not the bytes, so the same bytes stored once as Base64 and
         * once as hex give different hashes. Null data gives 0.
         */
        public int getHash() {
            return data == null ? 0 : data.hashCode();
        }

        @Override
        public String toString() {
            // Always prints hex: hex data is shown as it is, and anything else is decoded from
            // Base64 and re-encoded as hex.
            return "BlockNumber = " + number + " Data = " + (isHex ? data : BaseUtil.byteArrayToHexString(BaseUtil.fromBase64(data)));
        }
    }

}
