/*
 * Carries a provider name and a URL as a payload identified by the mod-namespaced key
 * "open_provider_page". CODEC encodes provider first and url second, and decodes them in that
 * order into the record's canonical constructor, so the field order and the accessor order must
 * stay the same.
 */
package dev.daniel.aispeedrunner.network;

import dev.daniel.aispeedrunner.AiSpeedrunnerMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenProviderPagePayload(String provider, String url) implements class_8710 {
    public static final class_8710.class_9154<OpenProviderPagePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(AiSpeedrunnerMod.MOD_ID, "open_provider_page"));

    public static final class_9139<class_9129, OpenProviderPagePayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, OpenProviderPagePayload::provider,
                    class_9135.field_48554, OpenProviderPagePayload::url,
                    OpenProviderPagePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        // Every instance returns the one shared ID constant.
        return ID;
    }
}
