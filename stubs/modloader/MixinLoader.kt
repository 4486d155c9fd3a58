// Stand-in for the loaders' Mixin part, on the real Mixin library.
package modloader

import net.bytebuddy.agent.ByteBuddyAgent
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.*
import org.spongepowered.asm.mixin.MixinEnvironment.Phase
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*
import java.lang.instrument.ClassFileTransformer
import java.security.ProtectionDomain

private lateinit var factory: IMixinTransformerFactory

/** Applies [config] to the Cobblemon classes that load after this call. */
fun startMixin(config: String) {
    MixinBootstrap.init()
    MixinEnvironment.getDefaultEnvironment().side = MixinEnvironment.Side.CLIENT
    Mixins.addConfiguration(config)
    val gotoPhase = MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", Phase::class.java)
    gotoPhase.isAccessible = true
    listOf(Phase.INIT, Phase.DEFAULT).forEach { gotoPhase(null, it) }
    val transformer = factory.createTransformer()
    ByteBuddyAgent.install().addTransformer(object : ClassFileTransformer {
        override fun transform(
            loader: ClassLoader?, name: String?, type: Class<*>?, domain: ProtectionDomain?, bytes: ByteArray,
        ) = try {
            // Only classes under com/cobblemon/ reach Mixin here, while a loader transforms every
            // class it loads, so mixins aimed at other packages are never applied.
            name?.takeIf { it.startsWith("com/cobblemon/") }?.replace('/', '.')?.let { transformer.transformClassBytes(it, it, bytes) }
        } catch (e: Throwable) {
            null.also { e.printStackTrace() } // the JVM would drop it unseen
        }
    })
}

class MixinService : MixinServiceAbstract(), IClassBytecodeProvider {
    override fun getName() = "host"
    override fun isValid() = true
    /**
     * Returns null for the class provider, transformer provider, class tracker and audit trail,
     * where the loaders' own Mixin services supply them.
     */
    override fun getClassProvider() = null
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider() = null
    override fun getClassTracker() = null
    override fun getAuditTrail() = null
    override fun getPlatformAgents() = emptyList<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String) = ClassLoader.getSystemResourceAsStream(name)
    override fun offer(internal: IMixinInternal) {
        if (internal is IMixinTransformerFactory) factory = internal
        super.offer(internal)
    }
    override fun getClassNode(name: String) = getClassNode(name, true, 0)
    override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
    override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int) =
        ClassNode().also { ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(it, readerFlags) }
}

class MixinProperties : HashMap<IPropertyKey, Any?>(), IGlobalPropertyService {
    private data class Key(val name: String) : IPropertyKey

    override fun resolveKey(name: String): IPropertyKey = Key(name)
    override fun <T> getProperty(key: IPropertyKey) = getProperty<T?>(key, null)
    override fun setProperty(key: IPropertyKey, value: Any?) = set(key, value)
    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: IPropertyKey, defaultValue: T) = getOrDefault(key, defaultValue) as T
    override fun getPropertyString(key: IPropertyKey, defaultValue: String?) = getProperty(key, defaultValue)
}
