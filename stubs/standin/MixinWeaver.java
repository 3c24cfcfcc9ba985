// Stand-in of SpongePowered Mixin's load-time weaving step, written for this build: run right after
// compiling, it weaves the mixins listed in arlecchino.mixins.json into their target class files.
// It supports only what the mod's mixins use: @Inject at HEAD/RETURN, @ModifyArg of a one-argument
// call, @Redirect of a call, merged fields/helpers/static initialisers, @Pseudo targets.
package standin;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.*;

public final class MixinWeaver implements Opcodes {
    private static final String PKG = "org/spongepowered/asm/mixin/";
    private static final String CI = PKG + "injection/callback/CallbackInfo";
    private static final String CIR = PKG + "injection/callback/CallbackInfoReturnable";
    private static final String[] INJECTORS = {"Inject", "ModifyArg", "Redirect"};

    private final Path dir;
    private final ClassLoader loader;

    private MixinWeaver(Path dir) throws IOException {
        this.dir = dir;
        this.loader = new URLClassLoader(new URL[] {dir.toUri().toURL()}, MixinWeaver.class.getClassLoader());
    }

    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args[0]);
        String json = Files.readString(dir.resolve("arlecchino.mixins.json"));
        Matcher pkg = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        pkg.find();
        MixinWeaver weaver = new MixinWeaver(dir);
        Matcher list = Pattern.compile("\"(client|mixins)\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        while (list.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(2));
            while (name.find()) {
                weaver.weave((pkg.group(1) + "." + name.group(1)).replace('.', '/'));
            }
        }
    }

    private void weave(String mixinName) throws IOException {
        ClassNode probe = read(mixinName, mixinName);
        AnnotationNode mixin = ann(probe.invisibleAnnotations, "Mixin");
        List<String> targets = new ArrayList<>();
        for (Object t : list(val(mixin, "value"))) {
            targets.add(((Type) t).getInternalName());
        }
        for (Object t : list(val(mixin, "targets"))) {
            targets.add(((String) t).replace('.', '/'));
        }
        boolean pseudo = ann(probe.invisibleAnnotations, "Pseudo") != null;
        for (String name : targets) {
            ClassNode target = read(name, name);
            ensure(target != null || pseudo, mixinName + ": target class not found: " + name);
            // Read again with every reference to the mixin class made one to the target, so `this` is the target.
            if (target != null && weaveInto(read(mixinName, name), target)) {
                write(target);
                System.out.println("[MixinWeaver] " + mixinName + " -> " + name + " woven");
            }
        }
    }

    /** Weaves one fresh copy of the mixin into the target; false when the target is already woven. */
    private boolean weaveInto(ClassNode mixin, ClassNode target) {
        List<MethodNode> handlers = mixin.methods.stream().filter(m -> injector(m) != null).toList();
        if (handlers.stream().anyMatch(h -> method(target, h.name, h.desc) != null)) {
            return false;
        }
        // Injection points are all found on the untouched target before any code is added.
        List<Runnable> jobs = new ArrayList<>();
        handlers.forEach(h -> plan(target, h, jobs));
        target.fields.addAll(mixin.fields);
        for (MethodNode m : mixin.methods) {
            if (m.name.equals("<clinit>")) {
                mergeClinit(target, m);
            } else if (!m.name.equals("<init>")) {
                // Handlers and other merged methods keep their own names in this stub, unlike
                // Mixin, which renames injector handlers with a unique prefix before adding them.
                target.methods.add(m);
            }
        }
        jobs.forEach(Runnable::run);
        return true;
    }

    /** Appends the mixin's static initialiser to the target's (or gives the target one). */
    private static void mergeClinit(ClassNode target, MethodNode init) {
        MethodNode clinit = method(target, "<clinit>", "()V");
        if (clinit == null) {
            target.methods.add(init);
            return;
        }
        LabelNode end = new LabelNode();
        for (AbstractInsnNode n : clinit.instructions.toArray()) {
            if (n.getOpcode() == RETURN) {
                clinit.instructions.set(n, new JumpInsnNode(GOTO, end));
            }
        }
        clinit.instructions.add(end);
        clinit.instructions.add(init.instructions);
        clinit.tryCatchBlocks.addAll(init.tryCatchBlocks);
    }

    /** Finds where handler h applies in the target and queues the injection for each point. */
    private void plan(ClassNode target, MethodNode h, List<Runnable> jobs) {
        String kind = injector(h);
        AnnotationNode a = ann(h.invisibleAnnotations, "injection/" + kind);
        int found = 0;
        for (Object sel : list(val(a, "method"))) {
            String s = (String) sel;
            int p = s.indexOf('(');
            for (MethodNode m : new ArrayList<>(target.methods)) {
                boolean match = p < 0 ? m.name.equals(s) : (m.name + m.desc).equals(s);
                if (!match || (m.access & (ACC_ABSTRACT | ACC_BRIDGE)) != 0) {
                    continue;
                }
                for (Object at : list(val(a, "at"))) {
                    boolean head = "HEAD".equals(val((AnnotationNode) at, "value"));
                    boolean cancellable = Boolean.TRUE.equals(val(a, "cancellable"));
                    for (AbstractInsnNode n : points(m, (AnnotationNode) at)) {
                        found++;
                        jobs.add(switch (kind) {
                            case "Inject" -> () -> inject(target, m, h, n, head, cancellable);
                            case "ModifyArg" -> () -> modifyArg(target, m, h, (MethodInsnNode) n);
                            default -> () -> redirect(target, m, h, (MethodInsnNode) n);
                        });
                    }
                }
            }
        }
        ensure(found > 0 || Integer.valueOf(0).equals(val(a, "require")),
                "@" + kind + " " + h.name + ": no target in " + target.name + " for " + list(val(a, "method")));
    }

    private static List<AbstractInsnNode> points(MethodNode m, AnnotationNode at) {
        String value = (String) val(at, "value");
        Object target = val(at, "target");
        return Arrays.stream(m.instructions.toArray()).filter(n -> switch (value) {
            case "HEAD" -> n == m.instructions.getFirst();
            case "RETURN" -> n.getOpcode() >= IRETURN && n.getOpcode() <= RETURN;
            case "INVOKE" -> n instanceof MethodInsnNode c && ("L" + c.owner + ";" + c.name + c.desc).equals(target);
            default -> false;
        }).toList();
    }

    /** @Inject: builds the CallbackInfo(Returnable), calls the handler, honours cancel / return value. */
    private static void inject(ClassNode t, MethodNode m, MethodNode h, AbstractInsnNode at, boolean head,
            boolean cancellable) {
        Type ret = Type.getReturnType(m.desc);
        Type[] hargs = Type.getArgumentTypes(h.desc);
        String ci = hargs[hargs.length - 1].getInternalName();
        boolean returnable = ci.equals(CIR);
        InsnList c = new InsnList();
        int ciVar = m.maxLocals++;
        boolean carry = !head && returnable;
        int rvVar = carry ? m.maxLocals++ : -1;
        if (carry) {
            c.add(new VarInsnNode(ASTORE, rvVar));
        }
        c.add(new TypeInsnNode(NEW, ci));
        c.add(new InsnNode(DUP));
        c.add(new LdcInsnNode(m.name));
        c.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        if (carry) {
            c.add(new VarInsnNode(ALOAD, rvVar));
        }
        c.add(new MethodInsnNode(INVOKESPECIAL, ci, "<init>",
                carry ? "(Ljava/lang/String;ZLjava/lang/Object;)V" : "(Ljava/lang/String;Z)V"));
        c.add(new VarInsnNode(ASTORE, ciVar));
        loadArgs(c, m, !isStatic(h));
        c.add(new VarInsnNode(ALOAD, ciVar));
        call(c, t, h);
        if (carry) {
            returnValue(c, ciVar, ret);
        } else if (head && cancellable) {
            LabelNode go = new LabelNode();
            c.add(new VarInsnNode(ALOAD, ciVar));
            c.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
            c.add(new JumpInsnNode(IFEQ, go));
            if (returnable) {
                returnValue(c, ciVar, ret);
            }
            c.add(new InsnNode(ret.getOpcode(IRETURN)));
            c.add(go);
        }
        m.instructions.insertBefore(at, c);
    }

    /** @ModifyArg: the call's single argument on top of the stack goes through the handler. */
    private static void modifyArg(ClassNode t, MethodNode m, MethodNode h, MethodInsnNode call) {
        InsnList c = new InsnList();
        if (!isStatic(h)) {
            c.add(new VarInsnNode(ALOAD, 0));
            c.add(new InsnNode(SWAP));
        }
        call(c, t, h);
        m.instructions.insertBefore(call, c);
    }

    /** @Redirect: replaces the call by handler(receiver, call args..., [target method args...]). */
    private static void redirect(ClassNode t, MethodNode m, MethodNode h, MethodInsnNode call) {
        List<Type> stack = new ArrayList<>();
        if (call.getOpcode() != INVOKESTATIC) {
            stack.add(Type.getObjectType(call.owner));
        }
        stack.addAll(Arrays.asList(Type.getArgumentTypes(call.desc)));
        StringBuilder head = new StringBuilder("(");
        stack.forEach(s -> head.append(s.getDescriptor()));
        String ret = ")" + Type.getReturnType(call.desc).getDescriptor();
        boolean withArgs = !h.desc.equals(head + ret);
        InsnList c = new InsnList();
        int[] vars = new int[stack.size()];
        for (int i = stack.size() - 1; i >= 0; i--) {
            vars[i] = m.maxLocals;
            m.maxLocals += stack.get(i).getSize();
            c.add(new VarInsnNode(stack.get(i).getOpcode(ISTORE), vars[i]));
        }
        if (!isStatic(h)) {
            c.add(new VarInsnNode(ALOAD, 0));
        }
        for (int i = 0; i < stack.size(); i++) {
            c.add(new VarInsnNode(stack.get(i).getOpcode(ILOAD), vars[i]));
        }
        if (withArgs) {
            loadArgs(c, m, false);
        }
        call(c, t, h);
        m.instructions.insertBefore(call, c);
        m.instructions.remove(call);
    }

    private static void returnValue(InsnList c, int ciVar, Type ret) {
        c.add(new VarInsnNode(ALOAD, ciVar));
        c.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
        c.add(new TypeInsnNode(CHECKCAST, ret.getInternalName()));
    }

    private static void loadArgs(InsnList c, MethodNode m, boolean withThis) {
        int i = isStatic(m) ? 0 : 1;
        if (withThis) {
            c.add(new VarInsnNode(ALOAD, 0));
        }
        for (Type a : Type.getArgumentTypes(m.desc)) {
            c.add(new VarInsnNode(a.getOpcode(ILOAD), i));
            i += a.getSize();
        }
    }

    private static void call(InsnList c, ClassNode t, MethodNode h) {
        c.add(new MethodInsnNode(isStatic(h) ? INVOKESTATIC : INVOKESPECIAL, t.name, h.name, h.desc,
                (t.access & ACC_INTERFACE) != 0));
    }

    private static void ensure(boolean ok, String message) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }

    private static boolean isStatic(MethodNode m) {
        return (m.access & ACC_STATIC) != 0;
    }

    private static String injector(MethodNode m) {
        return Arrays.stream(INJECTORS).filter(k -> ann(m.invisibleAnnotations, "injection/" + k) != null)
                .findFirst().orElse(null);
    }

    private static MethodNode method(ClassNode c, String name, String desc) {
        return c.methods.stream().filter(m -> m.name.equals(name) && m.desc.equals(desc)).findFirst().orElse(null);
    }

    private static AnnotationNode ann(List<AnnotationNode> list, String name) {
        return list == null ? null
                : list.stream().filter(a -> a.desc.equals("L" + PKG + name + ";")).findFirst().orElse(null);
    }

    /** An annotation member as written in the class file; null when left at its default. */
    private static Object val(AnnotationNode a, String key) {
        if (a.values != null) {
            for (int i = 0; i < a.values.size(); i += 2) {
                if (a.values.get(i).equals(key)) {
                    return a.values.get(i + 1);
                }
            }
        }
        return null;
    }

    private static List<?> list(Object v) {
        return v == null ? List.of() : v instanceof List<?> l ? l : List.of(v);
    }

    private ClassNode read(String name, String as) throws IOException {
        Path file = dir.resolve(name + ".class");
        if (!Files.exists(file)) {
            return null;
        }
        ClassNode c = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(c, new SimpleRemapper(name, as)), ClassReader.SKIP_FRAMES);
        return c;
    }

    private void write(ClassNode c) throws IOException {
        // Frames are computed with the classes of the folder, loaded but not initialised.
        ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected ClassLoader getClassLoader() {
                return loader;
            }
        };
        c.accept(w);
        Files.write(dir.resolve(c.name + ".class"), w.toByteArray());
    }
}
