/*
 * Holds the in-memory state of a test backend, built once from a JSON seed parsed by Gson, and
 * answers each request from the request parameters and that state. Every call runs under this
 * object's lock and draws ids from one shared nextId counter. Firmware and app package bytes come
 * from a Random seeded with 7, so they are the same on every run. Program and picture files,
 * encrypted descriptions and the first-run zip exist only after encryptFiles has run; until then
 * file() and initZip() answer 503. Failures are thrown as ApiError, which carries an HTTP status
 * and an error code.
 */
package com.ralsadex.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * State of the backend stand-in (see BackendStub): accounts, tokens, verification codes, the massage
 * catalogue with its update times, files to download, favourites, evaluations, custom programs,
 * strengths, news, firmware, push messages, feedback and pay orders. Seeded from stubs/backend-seed.json;
 * every answer is computed from the request and this state. All methods run under the object's lock.
 */
public class BackendState {

	/** An error answer: HTTP status plus the {errCode, errMsg, errSolution} body the app reads. */
	public static class ApiError extends RuntimeException {
		final int status;
		final int errCode;

		ApiError(int status, int errCode, String msg) {
			super(msg);
			this.status = status;
			this.errCode = errCode;
		}
	}

	static final int ERR_CLIENT = 10001, ERR_GRANT = 10002, ERR_PARAM = 10003, ERR_CREDENTIALS = 10005,
			ERR_TOKEN_EXPIRED = 10014, ERR_TOKEN_INVALID = 10016, ERR_CODE_WRONG = 10025, ERR_EXISTS = 10030,
			ERR_NOT_FOUND = 10040, ERR_NO_ACCOUNT = 10309;
	static final long TOKEN_SECONDS = 7200, CODE_MILLIS = 30 * 60 * 1000L, PUSH_DELAY = 5 * 60 * 1000L;
	static final int[] LANGS = {1, 2, 3};

	static class Account {
		long id;
		String loginName, password, nickname, birthday, mobile, email;
		int sex, isConn;
		long height, level, createTime;
		float weight;
		Float targetWeight;
		String pushInfos;
	}

	static class Token {
		String access, refresh;
		long userId; // 0: client credentials
		long expiresAt;
	}

	static class Code {
		String code;
		long expiresAt;
	}

	static class Category {
		long id, parentId;
		String color, updateTime;
		int deleted;
		Map<String, String> names;
	}

	static class Text {
		String name, dev, desc, strength, usage, notes;
	}

	static class Picture {
		String picName, shape, color;
	}

	static class Program {
		String model, proName;
		int strength;
	}

	static class Massage {
		long cureNo, categoryId;
		int grade, duration, sex, deleted;
		float score;
		String updateTime;
		Map<String, Text> text;
		List<Picture> pictures;
		List<Program> programs;
		// evaluations: user id -> {score, text}
		transient Map<Long, Object[]> evaluations;
	}

	static class CustomProgram {
		long id, userId, createTime, updateTime;
		String name;
		int deleted;
		List<CustomItem> items = new ArrayList<CustomItem>();
	}

	static class CustomItem {
		long id;
		int skillUuid, strength, duration, deleted;
	}

	static class Strength {
		long userId, cureNo;
		int strength;
		String model, updateTime;
	}

	static class News {
		String title, summary, source, updateTime, color;
	}

	static class Firmware {
		String model, version, filepath;
		int size;
	}

	static class PushMessage {
		long id, uid;
		String title, description, msgType, url, ext;
	}

	/** The newest release of the app, as the update check of the Umeng update stand-in asks for it. */
	static class AppRelease {
		int versionCode;
		String versionName, updateLog, path;
	}

	/** An ad of one banner (ad place); its picture is one solid colour. */
	static class Ad {
		String banner, title, summary, linkUrl, updateTime, color;
		int necessaryLogin;
	}

	static class Seed {
		AppRelease appRelease;
		Map<String, String> clients;
		List<Account> accounts;
		List<Category> categories;
		List<Massage> massages;
		List<String> scripts;
		List<News> news;
		List<Firmware> firmwares;
		List<PushMessage> pushMessages;
		int adSwitchingTime;
		List<Ad> advertisements;
	}

	final Gson gson = new Gson();
	final Random random = new SecureRandom();
	final Seed seed;
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>(); // by login name
	final Map<String, Token> tokens = new HashMap<String, Token>(); // by access token
	final Map<String, Code> codes = new HashMap<String, Code>(); // by login name
	final Map<Long, Map<Long, Long>> favourites = new HashMap<Long, Map<Long, Long>>(); // user -> cureNo -> favourite id
	final List<CustomProgram> customs = new ArrayList<CustomProgram>();
	final List<Strength> strengths = new ArrayList<Strength>();
	final List<PushMessage> pushMessages = new ArrayList<PushMessage>();
	final List<Map<String, Object>> pushReceipts = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> feedbacks = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> patients = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> registrations = new ArrayList<Map<String, Object>>();
	final List<String> statistics = new ArrayList<String>();
	final Map<String, Map<String, Object>> payOrders = new LinkedHashMap<String, Map<String, Object>>();
	/** Downloadable files by address (program/…, pic/…, firmware/…, icon/…, news/…) and their MD5. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Map<String, String> descHex = new HashMap<String, String>(); // "cureNo/lang" -> hex of encrypted desc
	byte[] initZip;
	boolean encrypted;
	long nextId = 1000, lastSecond, lastMillis;

	BackendState(String seedJson) {
		seed = gson.fromJson(seedJson, Seed.class);
		for (Account a : seed.accounts) {
			a.id = ++nextId;
			a.createTime = System.currentTimeMillis();
			accounts.put(a.loginName, a);
		}
		for (Massage m : seed.massages) {
			m.evaluations = new LinkedHashMap<Long, Object[]>();
		}
		for (PushMessage pm : seed.pushMessages) {
			addPush(pm.uid, pm.title, pm.description, pm.msgType, pm.url, pm.ext);
		}
		for (Category c : seed.categories) {
			files.put("icon/" + c.id + ".png", png(c.color));
		}
		for (int i = 0; i < seed.news.size(); i++) {
			files.put("news/" + (i + 1) + ".png", png(seed.news.get(i).color));
		}
		for (int i = 0; i < seed.advertisements.size(); i++) {
			files.put("ad/" + (i + 1) + ".png", png(seed.advertisements.get(i).color));
		}
		Random bytes = new Random(7);
		for (Firmware f : seed.firmwares) {
			byte[] bin = new byte[f.size];
			bytes.nextBytes(bin);
			files.put("firmware/" + f.filepath, bin);
		}
		// The self-update's package (UpdateVersionService downloads it): random bytes standing for the apk.
		byte[] apk = new byte[64 * 1024];
		bytes.nextBytes(apk);
		files.put("app/android.apk", apk);
	}

	/**
	 * Encrypts the program, script and picture files and the descriptions with the given cipher (the
	 * app's own, see BackendStub.AppCrypto), and builds the first-run zip of programs and scripts.
	 */
	synchronized void encryptFiles(BackendStub.AppCrypto crypto) throws Exception {
		if (encrypted) {
			return;
		}
		ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(zipBytes);
		for (String script : seed.scripts) {
			byte[] enc = crypto.encrypt(("; script " + script + "\r\nmode " + script.replace(".lok", "") + "\r\nloop 60\r\n").getBytes(StandardCharsets.UTF_8));
			addZipEntry(zip, script, enc);
		}
		for (Massage m : seed.massages) {
			for (Program p : m.programs) {
				String plain = "; program " + p.proName + " cure " + m.cureNo + "\r\nmodel " + p.model + "\r\nstr " + p.strength
						+ "\r\ntime " + (m.duration * 60) + "\r\n";
				byte[] enc = crypto.encrypt(plain.getBytes(StandardCharsets.UTF_8));
				files.put("program/" + p.proName, enc);
				addZipEntry(zip, p.proName, enc);
			}
			for (Picture pic : m.pictures) {
				String shape = "circle".equals(pic.shape) ? "<circle cx=\"160\" cy=\"160\" r=\"120\" fill=\"#" + pic.color + "\"/>"
						: "<rect x=\"60\" y=\"60\" width=\"200\" height=\"200\" fill=\"#" + pic.color + "\"/>";
				String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"320\" height=\"320\" viewBox=\"0 0 320 320\">"
						+ "<rect width=\"320\" height=\"320\" fill=\"#FFFFFF\"/>" + shape + "</svg>";
				files.put("pic/" + pic.picName, crypto.encrypt(svg.getBytes(StandardCharsets.UTF_8)));
			}
			for (Map.Entry<String, Text> t : m.text.entrySet()) {
				descHex.put(m.cureNo + "/" + t.getKey(), crypto.toHex(crypto.encrypt(t.getValue().desc.getBytes(StandardCharsets.UTF_8))));
			}
		}
		zip.close();
		initZip = zipBytes.toByteArray();
		encrypted = true;
	}

	private static void addZipEntry(ZipOutputStream zip, String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}

	// ---------------------------------------------------------------- time, ids, helpers

	/** Update time text "yyyy-MM-dd HH:mm:ss", strictly later than any issued before. */
	String nextTime() {
		long s = Math.max(System.currentTimeMillis() / 1000, lastSecond + 1);
		lastSecond = s;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s * 1000));
	}

	long nextMillis() {
		lastMillis = Math.max(System.currentTimeMillis(), lastMillis + 1);
		return lastMillis;
	}

	static boolean newer(String time, String since) {
		return since == null || since.isEmpty() || (time != null && time.compareTo(since) > 0);
	}

	static String req(Map<String, String> p, String name) {
		String v = p.get(name);
		if (v == null || v.isEmpty()) {
			throw new ApiError(400, ERR_PARAM, "missing parameter " + name);
		}
		return v;
	}

	static long num(Map<String, String> p, String name, long dflt) {
		String v = p.get(name);
		if (v == null || v.isEmpty() || "null".equals(v)) {
			return dflt;
		}
		try {
			return (long) Double.parseDouble(v);
		} catch (NumberFormatException e) {
			throw new ApiError(400, ERR_PARAM, "bad number " + name);
		}
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> page(List<?> all, Map<String, String> p) {
		int current = (int) Math.max(1, num(p, "currentPage", 1));
		int size = (int) Math.max(1, num(p, "pageSize", 20));
		int from = Math.min(all.size(), (current - 1) * size);
		int to = Math.min(all.size(), from + size);
		return map("currentPage", current, "pageSize", size, "totalPage", (all.size() + size - 1) / size,
				"totalRow", all.size(), "data", new ArrayList<Object>(all.subList(from, to)));
	}

	static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A 48×48 PNG of one solid colour (category icons, news pictures). */
	static byte[] png(String rrggbb) {
		int w = 48, h = 48, rgb = Integer.parseInt(rrggbb, 16);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
		chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, data.length);
		out.write(t, 0, 4);
		out.write(data, 0, data.length);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	// ---------------------------------------------------------------- accounts and OAuth

	void checkClient(Map<String, String> p) {
		String secret = seed.clients.get(p.get("client_id"));
		if (secret == null || !secret.equals(p.get("client_secret"))) {
			throw new ApiError(401, ERR_CLIENT, "unknown client");
		}
	}

	Map<String, Object> issue(long userId) {
		Token t = new Token();
		t.access = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		t.refresh = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		t.userId = userId;
		t.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
		tokens.put(t.access, t);
		return map("access_token", t.access, "refresh_token", t.refresh, "token_type", "bearer",
				"scope", userId == 0 ? "read" : "read write", "expires_in", TOKEN_SECONDS);
	}

	synchronized Object token(Map<String, String> p) {
		checkClient(p);
		String grant = p.get("grant_type");
		if ("password".equals(grant)) {
			Account a = accounts.get(p.get("username"));
			if (a == null || !a.password.equals(p.get("password"))) {
				throw new ApiError(400, ERR_CREDENTIALS, "wrong account or password");
			}
			return issue(a.id);
		}
		if ("client_credentials".equals(grant)) {
			return issue(0);
		}
		if ("refresh_token".equals(grant)) {
			String refresh = p.get("refresh_token");
			for (Token t : tokens.values()) {
				if (refresh != null && refresh.equals(t.refresh)) {
					tokens.remove(t.access);
					return issue(t.userId);
				}
			}
			throw new ApiError(400, ERR_TOKEN_INVALID, "refresh token refused");
		}
		throw new ApiError(400, ERR_GRANT, "unsupported grant_type");
	}

	/** The token's holder: an account, or null for a client-credentials token. Throws 401 otherwise. */
	Account holder(String token) {
		Token t = token == null ? null : tokens.get(token);
		if (t == null) {
			throw new ApiError(401, ERR_TOKEN_INVALID, "invalid access token");
		}
		if (t.expiresAt < System.currentTimeMillis()) {
			throw new ApiError(401, ERR_TOKEN_EXPIRED, "access token expired");
		}
		return t.userId == 0 ? null : byId(t.userId);
	}

	Account user(String token) {
		Account a = holder(token);
		if (a == null) {
			throw new ApiError(401, ERR_TOKEN_INVALID, "a user token is required");
		}
		return a;
	}

	Account byId(long id) {
		for (Account a : accounts.values()) {
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	synchronized Object userInfo(String token) {
		Account a = user(token);
		return map("id", a.id, "name", a.loginName, "nickname", a.nickname, "sex", a.sex, "birthday", a.birthday,
				"height", a.height, "weight", a.weight, "level", a.level, "isConn", a.isConn, "memberId", a.createTime,
				"hasActivity", 0, "phone", a.mobile, "email", a.email, "deleted", 0,
				"ssoUser", map("ssoUserId", a.id, "loginName", a.loginName, "mobile", a.mobile, "isActive", 0, "createTime", a.createTime),
				"userPreference", a.targetWeight == null ? null : map("targetWeight", a.targetWeight));
	}

	synchronized Object register(Map<String, String> p) {
		String name = req(p, "loginName");
		String password = req(p, "password");
		if (accounts.containsKey(name)) {
			throw new ApiError(400, ERR_EXISTS, "account exists");
		}
		Account a = new Account();
		a.id = ++nextId;
		a.loginName = name;
		a.password = password;
		a.sex = (int) num(p, "sex", 0);
		a.createTime = System.currentTimeMillis();
		if (name.contains("@")) {
			a.email = name;
		} else {
			a.mobile = name;
		}
		accounts.put(name, a);
		return map("id", a.id);
	}

	synchronized Object accountExists(Map<String, String> p) {
		Account a = accounts.get(req(p, "userName"));
		if (a == null) {
			return map();
		}
		return map("loginName", a.loginName, "ssoUserId", a.id, "userType", 0, "isActive", 0,
				"createTime", a.createTime, "updateTime", a.createTime);
	}

	/** Issues a verification code for the account whose login name, mobile or email is the given address. */
	synchronized Object sendCode(String address) {
		Account target = accounts.get(address);
		for (Account a : accounts.values()) {
			if (target == null && (address.equals(a.mobile) || address.equals(a.email))) {
				target = a;
			}
		}
		if (target == null) {
			throw new ApiError(400, ERR_NO_ACCOUNT, "no such account");
		}
		Code c = new Code();
		c.code = String.format("%06d", random.nextInt(1000000));
		c.expiresAt = System.currentTimeMillis() + CODE_MILLIS;
		codes.put(target.loginName, c);
		return map("result", 0);
	}

	synchronized String codeFor(String loginName) {
		Code c = codes.get(loginName);
		return c == null ? null : c.code;
	}

	synchronized Object resetPassword(Map<String, String> p) {
		String name = req(p, "loginName");
		String password = req(p, "newPassword");
		Code c = codes.get(name);
		if (c == null || !c.code.equals(p.get("code"))) {
			throw new ApiError(400, ERR_CODE_WRONG, "wrong verification code");
		}
		if (c.expiresAt < System.currentTimeMillis()) {
			codes.remove(name);
			throw new ApiError(400, ERR_TOKEN_INVALID, "verification code expired");
		}
		codes.remove(name);
		accounts.get(name).password = password;
		return map("result", 0);
	}

	synchronized Object changePassword(Map<String, String> p, String token) {
		Account a = user(token);
		if (!a.password.equals(p.get("oldPassword"))) {
			throw new ApiError(400, ERR_CREDENTIALS, "wrong password");
		}
		a.password = req(p, "newPassword");
		return map("result", 0);
	}

	synchronized Object saveProfile(Map<String, String> p, String token) {
		Account a = user(token);
		if (num(p, "id", a.id) != a.id) {
			throw new ApiError(403, ERR_TOKEN_INVALID, "not this user's profile");
		}
		a.sex = (int) num(p, "sex", a.sex);
		if (p.get("birthday") != null) {
			a.birthday = p.get("birthday");
		}
		a.height = num(p, "height", a.height);
		if (p.get("weight") != null) {
			a.weight = Float.parseFloat(p.get("weight"));
		}
		if (p.get("targetWeight") != null) {
			a.targetWeight = Float.valueOf(p.get("targetWeight"));
		}
		if (p.get("nickname") != null) {
			a.nickname = p.get("nickname");
		}
		return map("result", 0);
	}

	synchronized Object nickname(Map<String, String> p, String token) {
		Account a = user(token);
		a.nickname = req(p, "nickname");
		return map("result", a.id);
	}

	synchronized Object logout(String token) {
		holder(token);
		tokens.remove(token);
		return map("result", 0);
	}

	synchronized Object levelInfo(String token) {
		return map("level", user(token).level);
	}

	/** The device connected: the user becomes a device user of at least the given level. */
	synchronized Object setLevel(Map<String, String> p, String token) {
		Account a = user(token);
		a.isConn = (int) num(p, "isConn", a.isConn);
		a.level = Math.max(a.level, num(p, "level", 0));
		return map("level", a.level);
	}

	// ---------------------------------------------------------------- catalogue

	Massage massage(long cureNo) {
		for (Massage m : seed.massages) {
			if (m.cureNo == cureNo && m.deleted == 0) {
				return m;
			}
		}
		throw new ApiError(404, ERR_NOT_FOUND, "no such cure " + cureNo);
	}

	synchronized Object categoryList(Map<String, String> p) {
		List<Object> out = new ArrayList<Object>();
		for (Category c : seed.categories) {
			if (newer(c.updateTime, p.get("updateTime"))) {
				out.add(map("id", c.id, "categoryId", c.id, "parentId", c.parentId, "icon", BackendStub.iconUrl(c.id),
						"updateTime", c.updateTime, "deleted", c.deleted));
			}
		}
		return map("category", out);
	}

	synchronized Object categoryLang(Map<String, String> p) {
		List<Object> out = new ArrayList<Object>();
		for (Category c : seed.categories) {
			if (newer(c.updateTime, p.get("updateTime"))) {
				for (int lang : LANGS) {
					out.add(map("id", c.id * 10 + lang, "categoryId", c.id, "name", c.names.get("" + lang), "lang", lang,
							"updateTime", c.updateTime, "deleted", c.deleted));
				}
			}
		}
		return map("categoryLang", out);
	}

	List<Object> pictureRows(Massage m, int lang) {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; i < m.pictures.size(); i++) {
			Picture pic = m.pictures.get(i);
			byte[] file = files.get("pic/" + pic.picName);
			out.add(map("id", m.cureNo * 1000 + lang * 100 + i + 1, "cureId", m.cureNo * 10 + lang, "picName", pic.picName,
					"addr", "pic/" + pic.picName, "sequence", i + 1, "updateTime", m.updateTime, "deleted", m.deleted,
					"md5", file == null ? null : md5(file)));
		}
		return out;
	}

	List<Object> programRows(Massage m) {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; i < m.programs.size(); i++) {
			Program pr = m.programs.get(i);
			byte[] file = files.get("program/" + pr.proName);
			out.add(map("id", m.cureNo * 10 + i + 1, "cureNo", m.cureNo, "provider", "utc", "strength", pr.strength,
					"model", pr.model, "proName", pr.proName, "proAddr", "program/" + pr.proName, "updateTime", m.updateTime,
					"deleted", m.deleted, "md5", file == null ? null : md5(file)));
		}
		return out;
	}

	synchronized Object picList(Map<String, String> p) {
		List<Object> out = new ArrayList<Object>();
		for (Massage m : seed.massages) {
			if (newer(m.updateTime, p.get("updateTime"))) {
				for (int lang : LANGS) {
					out.addAll(pictureRows(m, lang));
				}
			}
		}
		return map("pic", out);
	}

	synchronized Object programList(Map<String, String> p) {
		List<Object> out = new ArrayList<Object>();
		for (Massage m : seed.massages) {
			if (newer(m.updateTime, p.get("updateTime"))) {
				out.addAll(programRows(m));
			}
		}
		return map("program", out);
	}

	synchronized Object schemeList(Map<String, String> p) {
		List<Object> out = new ArrayList<Object>();
		for (Massage m : seed.massages) {
			if (!newer(m.updateTime, p.get("updateTime"))) {
				continue;
			}
			String lastEvaluate = null;
			for (Object[] e : m.evaluations.values()) {
				lastEvaluate = (String) e[1];
			}
			for (int lang : LANGS) {
				Text t = m.text.get("" + lang);
				String desc = descHex.get(m.cureNo + "/" + lang);
				out.add(map("id", m.cureNo * 10 + lang, "cureNo", m.cureNo, "categoryId", m.categoryId, "name", t.name,
						"dev", t.dev, "duration", m.duration, "desc", desc == null ? "" : desc, "strength", t.strength,
						"usage", t.usage, "notes", t.notes, "grade", m.grade, "updateTime", m.updateTime, "deleted", m.deleted,
						"lang", lang, "score", score(m), "evaluate", lastEvaluate, "acupoints", pictureRows(m, lang),
						"programs", programRows(m)));
			}
		}
		return map("massage", out);
	}

	/** The seed score counts as one vote beside the users' evaluations. */
	static float score(Massage m) {
		float sum = m.score;
		for (Object[] e : m.evaluations.values()) {
			sum += (Float) e[0];
		}
		return Math.round(sum / (1 + m.evaluations.size()) * 10) / 10f;
	}

	synchronized Object evaluate(Map<String, String> p, String token) {
		Account a = user(token);
		Massage m = massage(num(p, "cureId", -1));
		float score = Float.parseFloat(req(p, "score"));
		if (score < 0 || score > 5) {
			throw new ApiError(400, ERR_PARAM, "score out of range");
		}
		m.evaluations.put(a.id, new Object[]{score, p.get("evaluate")});
		m.updateTime = nextTime();
		return map("result", 0, "score", score(m));
	}

	synchronized Object favourite(Map<String, String> p, String token) {
		Account a = user(token);
		Massage m = massage(num(p, "cureId", -1));
		Map<Long, Long> mine = favouritesOf(a);
		long status = num(p, "status", 1);
		if (status == 1) {
			if (!mine.containsKey(m.cureNo)) {
				mine.put(m.cureNo, ++nextId);
			}
		} else if (status == 2) {
			mine.remove(m.cureNo);
		} else {
			throw new ApiError(400, ERR_PARAM, "status must be 1 or 2");
		}
		return map("result", 0);
	}

	Map<Long, Long> favouritesOf(Account a) {
		Map<Long, Long> mine = favourites.get(a.id);
		if (mine == null) {
			mine = new LinkedHashMap<Long, Long>();
			favourites.put(a.id, mine);
		}
		return mine;
	}

	synchronized Object favouriteStatus(Map<String, String> p, String token) {
		Account a = user(token);
		long cureNo = num(p, "cureId", -1);
		for (Massage m : seed.massages) {
			if (m.cureNo == cureNo && m.deleted == 0) {
				return map("status", favouritesOf(a).containsKey(cureNo) ? 1 : 2);
			}
		}
		return map("status", 0);
	}

	synchronized Object favouriteList(Map<String, String> p, String token) {
		Account a = user(token);
		List<Object> out = new ArrayList<Object>();
		for (Map.Entry<Long, Long> f : favouritesOf(a).entrySet()) {
			Massage m = massage(f.getKey());
			out.add(map("id", f.getValue(), "cureId", m.cureNo, "name", m.text.get("2").name));
		}
		return page(out, p);
	}

	/** Hot recommendations: schemes for the user's sex, most favoured first, then best scored. */
	synchronized Object recommend(Map<String, String> p) {
		final long sex = num(p, "sex", -1);
		List<Massage> hot = new ArrayList<Massage>();
		for (Massage m : seed.massages) {
			if (m.deleted == 0 && (m.sex < 0 || sex < 0 || m.sex == sex)) {
				hot.add(m);
			}
		}
		final Map<Long, Integer> count = new HashMap<Long, Integer>();
		for (Map<Long, Long> mine : favourites.values()) {
			for (Long cureNo : mine.keySet()) {
				count.put(cureNo, count.containsKey(cureNo) ? count.get(cureNo) + 1 : 1);
			}
		}
		hot.sort((x, y) -> {
			int cx = count.containsKey(x.cureNo) ? count.get(x.cureNo) : 0, cy = count.containsKey(y.cureNo) ? count.get(y.cureNo) : 0;
			return cx != cy ? cy - cx : Float.compare(score(y), score(x));
		});
		List<Object> out = new ArrayList<Object>();
		for (Massage m : hot) {
			out.add(map("id", m.cureNo, "name", m.text.get("2").name));
		}
		return page(out, p);
	}

	// ---------------------------------------------------------------- custom programs and strengths

	synchronized Object customList(Map<String, String> p, String token) {
		Account a = user(token);
		long since = num(p, "updateTime", 0);
		List<Object> out = new ArrayList<Object>();
		for (CustomProgram c : customs) {
			if (c.userId == a.id && c.updateTime > since) {
				List<Object> items = new ArrayList<Object>();
				for (CustomItem i : c.items) {
					items.add(map("id", i.id, "skillUuid", i.skillUuid, "strength", i.strength, "duration", i.duration, "deleted", i.deleted));
				}
				out.add(map("id", c.id, "name", c.name, "createTime", c.createTime, "updateTime", c.updateTime,
						"deleted", c.deleted, "userId", c.userId, "items", items));
			}
		}
		return map("cureCustoms", out);
	}

	synchronized Object customUpload(Map<String, String> p, String token) {
		Account a = user(token);
		JsonArray list = JsonParser.parseString(req(p, "jsonData")).getAsJsonArray();
		List<Object> datas = new ArrayList<Object>();
		for (JsonElement e : list) {
			JsonObject in = e.getAsJsonObject();
			long id = in.has("id") ? in.get("id").getAsLong() : 0;
			CustomProgram c = null;
			for (CustomProgram x : customs) {
				if (x.id == id && x.userId == a.id) {
					c = x;
				}
			}
			if (c == null) {
				c = new CustomProgram();
				c.id = ++nextId;
				c.userId = a.id;
				c.createTime = System.currentTimeMillis();
				customs.add(c);
			}
			c.name = in.has("name") && !in.get("name").isJsonNull() ? in.get("name").getAsString() : c.name;
			c.deleted = in.has("deleted") ? in.get("deleted").getAsInt() : 0;
			c.updateTime = nextMillis();
			List<Object> itemIds = new ArrayList<Object>();
			if (in.has("items") && in.get("items").isJsonArray()) {
				for (JsonElement ie : in.getAsJsonArray("items")) {
					JsonObject io = ie.getAsJsonObject();
					long itemId = io.has("id") ? io.get("id").getAsLong() : 0;
					CustomItem item = null;
					for (CustomItem x : c.items) {
						if (x.id == itemId) {
							item = x;
						}
					}
					if (item == null) {
						item = new CustomItem();
						item.id = ++nextId;
						c.items.add(item);
					}
					item.skillUuid = io.has("skillUuid") ? io.get("skillUuid").getAsInt() : item.skillUuid;
					item.strength = io.has("strength") ? io.get("strength").getAsInt() : item.strength;
					item.duration = io.has("duration") ? io.get("duration").getAsInt() : item.duration;
					item.deleted = io.has("deleted") ? io.get("deleted").getAsInt() : 0;
					itemIds.add(map("id", item.id, "clientId", io.has("clientId") ? io.get("clientId").getAsLong() : 0));
				}
			}
			datas.add(map("id", c.id, "updateTime", c.updateTime, "clientId", in.has("clientId") ? in.get("clientId").getAsLong() : 0,
					"items", itemIds));
		}
		return map("datas", datas);
	}

	synchronized Object strengthList(Map<String, String> p, String token) {
		Account a = user(token);
		List<Object> out = new ArrayList<Object>();
		for (Strength s : strengths) {
			if (s.userId == a.id && newer(s.updateTime, p.get("updateTime"))) {
				out.add(map("userId", s.userId, "strength", s.strength, "cureNo", s.cureNo, "model", s.model,
						"updateTime", s.updateTime, "sync", true));
			}
		}
		return map("userCureSetting", out);
	}

	synchronized Object strengthUpload(Map<String, String> p, String token) {
		Account a = user(token);
		JsonArray list = JsonParser.parseString(req(p, "jsonData")).getAsJsonArray();
		String time = nextTime();
		for (JsonElement e : list) {
			JsonObject in = e.getAsJsonObject();
			long cureNo = in.get("cureNo").getAsLong();
			String model = in.has("model") && !in.get("model").isJsonNull() ? in.get("model").getAsString() : null;
			Strength s = null;
			for (Strength x : strengths) {
				if (x.userId == a.id && x.cureNo == cureNo && (model == null ? x.model == null : model.equals(x.model))) {
					s = x;
				}
			}
			if (s == null) {
				s = new Strength();
				s.userId = a.id;
				s.cureNo = cureNo;
				s.model = model;
				strengths.add(s);
			}
			s.strength = in.get("strength").getAsInt();
			s.updateTime = time;
		}
		return map("result", list.size(), "updateTime", time);
	}

	// ---------------------------------------------------------------- news, firmware, files

	synchronized Object news(Map<String, String> p) {
		List<Object> all = new ArrayList<Object>();
		for (int i = 0; i < seed.news.size(); i++) {
			News n = seed.news.get(i);
			all.add(map("title", n.title, "summary", n.summary, "picUrl", BackendStub.newsPictureUrl(i + 1),
					"forwardUrl", BackendStub.newsPageUrl(i + 1), "updateTime", n.updateTime, "source", n.source));
		}
		return page(all, p);
	}

	/**
	 * The ads of the banner asked for, with the seed's switching time (seconds) and the newest ad's change
	 * time (ms) as updateTime; a banner without ads gets an empty list.
	 */
	synchronized Object advertisements(Map<String, String> p) {
		String banner = req(p, "banner");
		List<Object> ads = new ArrayList<Object>();
		String newest = "";
		for (int i = 0; i < seed.advertisements.size(); i++) {
			Ad ad = seed.advertisements.get(i);
			if (ad.banner.equals(banner)) {
				ads.add(map("title", ad.title, "imgUrl", BackendStub.adPictureUrl(i + 1), "linkUrl", ad.linkUrl,
						"summary", ad.summary, "necessaryLogin", ad.necessaryLogin, "resId", 0));
				newest = ad.updateTime.compareTo(newest) > 0 ? ad.updateTime : newest;
			}
		}
		long updateTime = 0;
		try {
			updateTime = newest.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(newest).getTime();
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
		return map("updateTime", updateTime, "switchingTime", seed.adSwitchingTime, "advertisements", ads);
	}

	synchronized News newsItem(long id) {
		if (id < 1 || id > seed.news.size()) {
			throw new ApiError(404, ERR_NOT_FOUND, "no such news");
		}
		return seed.news.get((int) id - 1);
	}

	synchronized Object firmwares() {
		List<Object> out = new ArrayList<Object>();
		for (Firmware f : seed.firmwares) {
			out.add(map("model", f.model, "version", f.version, "filepath", f.filepath));
		}
		return map("firmwares", out);
	}

	synchronized byte[] file(String address) {
		if (address != null && !encrypted && (address.startsWith("program/") || address.startsWith("pic/"))) {
			throw new ApiError(503, ERR_NOT_FOUND, "the app's crypto classes were not available to encrypt " + address);
		}
		byte[] data = address == null ? null : files.get(address);
		if (data == null) {
			throw new ApiError(404, ERR_NOT_FOUND, "no such file " + address);
		}
		return data;
	}

	synchronized byte[] initZip() {
		if (initZip == null) {
			throw new ApiError(503, ERR_NOT_FOUND, "the app's crypto classes were not available");
		}
		return initZip;
	}

	// ---------------------------------------------------------------- push

	synchronized long addPush(long uid, String title, String description, String msgType, String url, String ext) {
		PushMessage pm = new PushMessage();
		pm.id = nextMillis();
		pm.uid = uid;
		pm.title = title;
		pm.description = description;
		pm.msgType = msgType;
		pm.url = url;
		pm.ext = ext;
		pushMessages.add(pm);
		return pm.id;
	}

	synchronized Object pushBind(Map<String, String> p, String token) {
		Account a = user(token);
		JsonParser.parseString(req(p, "pushInfos")).getAsJsonArray();
		a.pushInfos = p.get("pushInfos");
		return map("result", 0);
	}

	/** The update check: the newest release when it is newer than the asking version code. */
	synchronized Object appUpdate(Map<String, String> p) {
		AppRelease r = seed.appRelease;
		if (r == null || r.versionCode <= num(p, "version_code", 0)) {
			return map("update", "No");
		}
		return map("update", "Yes", "version_code", r.versionCode, "version", r.versionName, "update_log", r.updateLog,
				"path", r.path);
	}

	synchronized String pushInfosOf(String loginName) {
		Account a = accounts.get(loginName);
		return a == null ? null : a.pushInfos;
	}

	synchronized Object pushMessages(Map<String, String> p, String token) {
		Account a = holder(token);
		long last = num(p, "lastMsgId", 0);
		List<Object> out = new ArrayList<Object>();
		for (PushMessage pm : pushMessages) {
			if (pm.id > last && (pm.uid == 0 || (a != null && pm.uid == a.id))) {
				out.add(map("title", pm.title, "description", pm.description, "custom_content",
						map("msgType", pm.msgType, "ext", pm.ext, "url", pm.url, "id", pm.id, "version", 1, "type", 0, "uid", pm.uid)));
			}
		}
		return map("messages", out, "delay", PUSH_DELAY);
	}

	synchronized Object pushFeedback(Map<String, String> p, String token, String kind) {
		Account a = holder(token);
		JsonObject info = JsonParser.parseString(req(p, "info")).getAsJsonObject();
		pushReceipts.add(map("kind", kind, "userId", a == null ? 0 : a.id, "info", info.toString(), "time", System.currentTimeMillis()));
		return map("result", 0);
	}

	// ---------------------------------------------------------------- feedback

	/** Stores a feedback message and answers it with an acknowledgement reply that the app pulls later. */
	synchronized Object feedback(Map<String, String> p, String token, Collection<String> fileNames) {
		Account a = user(token);
		if (p.get("type") == null || p.get("description") == null && fileNames.isEmpty()) {
			return map("result", 1);
		}
		long now = System.currentTimeMillis();
		feedbacks.add(map("userId", a.id, "type", p.get("type"), "name", p.get("name"), "mobile", p.get("mobile"),
				"email", p.get("email"), "description", p.get("description"), "version", p.get("version"), "files",
				new ArrayList<String>(fileNames), "time", now));
		String text = p.get("description") == null ? "" : p.get("description");
		replies.add(map("id", ++nextId, "userId", a.id, "comments", "Received: \"" + (text.length() > 40 ? text.substring(0, 40) + "…" : text)
				+ "\"" + (fileNames.isEmpty() ? "" : " with " + fileNames.size() + " picture(s)") + ". We will answer soon.",
				"creatorId", "service", "createTime", now));
		return map("result", 0);
	}

	synchronized Object feedbackReplies(Map<String, String> p, String token) {
		Account a = user(token);
		long last = num(p, "id", 0);
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> r : replies) {
			if ((Long) r.get("userId") == a.id && (Long) r.get("id") > last) {
				out.add(r);
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- pay

	/** Creates an unpaid pay order; the answer has the form the chosen pay way reads. */
	synchronized Object payOrder(Map<String, String> p, String token) {
		Account a = user(token);
		String orderId = req(p, "orderId");
		int payWay = (int) num(p, "payWay", -1);
		if (payWay < 0 || payWay > 2) {
			throw new ApiError(400, ERR_PARAM, "payWay must be 0, 1 or 2");
		}
		String payOrderId = "P" + (++nextId);
		payOrders.put(payOrderId, map("payOrderId", payOrderId, "orderId", orderId, "orderType", num(p, "orderType", 0),
				"payWay", payWay, "userId", a.id, "paid", false));
		if (payWay == 0) {
			return map("payOrderId", payOrderId);
		}
		if (payWay == 1) {
			String nonce = Long.toHexString(random.nextLong());
			String ts = "" + System.currentTimeMillis() / 1000;
			return map("appid", "wx-stand-in", "noncestr", nonce, "package_str", "Sign=WXPay", "partnerid", "stand-in",
					"prepayid", payOrderId, "timestamp", ts, "sign", md5((payOrderId + nonce + ts).getBytes(StandardCharsets.UTF_8)));
		}
		List<Object> bank = new ArrayList<Object>();
		bank.add(map("bnk_inf", "payOrderId=" + payOrderId + "&orderId=" + orderId, "bank_code", "ALIPAY"));
		return bank;
	}

	synchronized boolean markPaid(String payOrderId) {
		Map<String, Object> order = payOrders.get(payOrderId);
		if (order == null) {
			return false;
		}
		order.put("paid", true);
		return true;
	}

	synchronized boolean isPaid(String payOrderId) {
		Map<String, Object> order = payOrders.get(payOrderId);
		return order != null && Boolean.TRUE.equals(order.get("paid"));
	}

	// ---------------------------------------------------------------- doctor booking, statistics

	/** A booking for a real-name patient: an unpaid registration order and the page to complete it. */
	synchronized Object reserve(Map<String, String> p) {
		String account = req(p, "user_account");
		String orderNo = "R" + (++nextId);
		String now = nextTime();
		registrations.add(map("id", nextId, "orderNo", orderNo, "truename", req(p, "name"), "userAccount", account,
				"doctorName", "", "depName", "", "unitName", "", "guahaoAmt", "0.00", "toDate", now.substring(0, 10),
				"beginTime", "", "endTime", "", "createDate", now, "itemStatus", "980", "payState", "1"));
		return map("url", BackendStub.bookingPageUrl(orderNo));
	}

	synchronized Object registrationItems(Map<String, String> p) {
		String account = req(p, "user_account");
		List<Object> mine = new ArrayList<Object>();
		for (Map<String, Object> r : registrations) {
			if (account.equals(r.get("userAccount"))) {
				mine.add(r);
			}
		}
		return map("msg", gson.toJson(pageOf(mine, num(p, "page_num", 1), num(p, "page_size", 10))));
	}

	static List<Object> pageOf(List<Object> all, long pageNum, long pageSize) {
		int from = (int) Math.min(all.size(), Math.max(0, pageNum - 1) * Math.max(1, pageSize));
		return new ArrayList<Object>(all.subList(from, (int) Math.min(all.size(), from + Math.max(1, pageSize))));
	}

	/** Patients of an account: listed when page_num is given, else added; deleted and updated by id. */
	synchronized Object patients(String op, Map<String, String> p) {
		if ("list".equals(op) && p.containsKey("page_num")) {
			String account = req(p, "user_account");
			List<Object> mine = new ArrayList<Object>();
			for (Map<String, Object> u : patients) {
				if (account.equals(u.get("userAccount"))) {
					mine.add(u);
				}
			}
			return map("msg", gson.toJson(pageOf(mine, num(p, "page_num", 1), num(p, "page_size", 10))));
		}
		Map<String, Object> u = null;
		if ("list".equals(op)) {
			u = map("id", ++nextId, "userAccount", req(p, "user_account"));
			patients.add(u);
		} else {
			long id = num(p, "id", -1);
			for (Map<String, Object> x : patients) {
				if ((Long) x.get("id") == id) {
					u = x;
				}
			}
			if (u == null) {
				throw new ApiError(404, ERR_NOT_FOUND, "no such patient");
			}
			if ("delete".equals(op)) {
				patients.remove(u);
				return map("result", 0, "id", id);
			}
		}
		u.put("name", req(p, "name"));
		u.put("subscriberName", p.get("name"));
		u.put("subscriberCellphone", req(p, "cellphone"));
		u.put("subscriberIdcard", req(p, "idcard"));
		return map("result", 0, "id", u.get("id"));
	}

	synchronized Object statistic(Map<String, String> p) {
		JsonParser.parseString(req(p, "logData")).getAsJsonObject();
		statistics.add(p.get("logData"));
		return true;
	}

	// ---------------------------------------------------------------- web pages

	/** The help, buy, invite, coupon, VIP and news pages the app opens in its web viewer. */
	synchronized String page(String path, Map<String, String> p, String token) {
		Account a = null;
		try {
			a = holder(token);
		} catch (ApiError e) {
			// pages open without a token too
		}
		String lang = p.get("lang") == null ? "2" : p.get("lang");
		String body;
		if (path.endsWith("/registration/page")) {
			body = "<p>Booking " + p.get("orderNo") + " is waiting for payment.</p>";
			for (Map<String, Object> r : registrations) {
				if (r.get("orderNo").equals(p.get("orderNo"))) {
					body = "<p>Booking " + r.get("orderNo") + " for " + r.get("truename") + " on " + r.get("toDate")
							+ ": " + ("1".equals(r.get("payState")) ? "unpaid" : "paid") + "</p>";
				}
			}
		} else if (path.endsWith("/consult/news")) {
			News n = newsItem(num(p, "id", 0));
			body = "<h1>" + n.title + "</h1><p>" + n.summary + "</p><p>" + n.source + " · " + n.updateTime + "</p>";
		} else if (path.endsWith("/users/vip")) {
			body = a == null ? "<p>Log in to see your level.</p>" : "<p>" + a.nickname + ": level " + a.level + "</p>";
		} else if (path.endsWith("/users/ums/share")) {
			body = a == null ? "<p>Log in to invite friends.</p>" : "<p>Your invite code: " + Long.toString(a.id, 36).toUpperCase() + "</p>";
		} else if (path.endsWith("/promotion/coupon")) {
			body = "<p>Coupons: 0</p>";
		} else if (path.endsWith("/cure/buy")) {
			body = "<p>" + seed.massages.size() + " programs; the device is sold separately.</p>";
		} else {
			body = "<p>Help topic " + (p.get("uuid") == null ? "index" : p.get("uuid")) + "</p>";
		}
		return "<!DOCTYPE html><html lang=\"" + lang + "\"><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
				+ body + "</body></html>";
	}
}
