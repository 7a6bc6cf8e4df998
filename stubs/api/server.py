#!/usr/bin/env python3
"""Stand-in for the event's REST API, which can't be had here: both endpoints of SinnapseServices
(/api and the named actions at /actions/), served on 127.0.0.1 from an in-memory store seeded by
seed.json beside this file. Facebook and LinkedIn are not reached: a seeded code stands for a user.

Usage: python3 stubs/api/server.py [port]   (8089 by default, where the app's settings point)
It prints "ready" once it listens, then one line per push it is asked to send.
"""
import json
import os
import re
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PAGE = 10
db = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'seed.json'), encoding='utf-8'))
EVENT = str(db['event'])
sessions_by_token = {}  # session token -> user id
photos = []  # PNG bytes of profile photos, served at /photos/<index>.png
answered = set()  # (user id, survey id)
scores = {}  # speaker id -> points
lock = threading.Lock()
routes = []


class Refused(Exception):
    def __init__(self, status):
        self.status = status


def route(method, path, auth=True):
    def add(handler):
        routes.append((method, re.compile(path.replace('{event}', EVENT) + '$'), handler, auth))
        return handler
    return add


def find(items, key, value):
    found = [item for item in items if str(item[key]) == str(value)]
    if not found:
        raise Refused(404)
    return found[0]


def page(items, query):
    offset = int(query.get('offset', 0))
    return items[offset:offset + PAGE]


def user_json(user):
    position = next((p for p in db['positions'] if p['id'] == user.get('position')), None)
    return {'id': user['id'], 'name': user['name'], 'imageUrl': user.get('imageUrl'), 'position': position}


def signed_in(user, token=None):
    if token is None:
        token = secrets.token_hex(16)
        sessions_by_token[token] = user['id']
    return {'result': 1, 'user': user_json(user), 'token': token, 'missingFields': [], 'message': 'OK'}


def refused(message, missing=()):
    return {'result': 0, 'user': None, 'token': None, 'missingFields': list(missing), 'message': message}


def friendship(a, b):
    return next((f for f in db['friendships'] if set(f['users']) == {a, b}), None)


def person(user, me, chat_token=''):
    friend = friendship(me['id'], user['id'])
    invited = any(i['from'] == user['id'] and i['to'] == me['id'] for i in db['invitations'])
    return {'id': user['id'], 'name': user['name'], 'phone': user.get('phone', ''), 'email': user['email'],
            'role': user.get('role', ''), 'photoPath': user.get('imageUrl'), 'company': user.get('company', ''),
            'location': user.get('location', ''), 'facebook': user.get('facebook', ''), 'twitter': user.get('twitter', ''),
            'linkedin': user.get('linkedin', ''), 'instagram': user.get('instagram', ''), 'friend': friend is not None,
            'invited': invited, 'chatToken': friend['chatToken'] if friend else chat_token}


def exhibitor_json(exhibitor):
    return {k: v for k, v in exhibitor.items() if k not in ('categoryIds', 'sponsor')}


def speaker_json(speaker):
    return {'id': speaker['id'], 'name': speaker['name'], 'photoPath': speaker.get('photoPath')}


def session_json(session):
    return {'id': session['id'], 'title': session['title'], 'start': session['start'], 'end': session['end'], 'type': session['type'],
            'speakers': [speaker_json(find(db['speakers'], 'id', s)) for s in session['speakers']]}


def venues(keep):
    result = []
    for venue in db['venues']:
        held = [session_json(s) for s in db['sessions'] if s['venue'] == venue['id'] and keep(s)]
        if held:
            result.append(dict(venue, sessions=held))
    return {'venues': result}


def own(me, user_id):
    if int(user_id) != me['id']:
        raise Refused(403)


# The main endpoint

@route('GET', '/api/events/{event}/categories', auth=False)
def categories(me, query, body):
    return {'eventCategories': db['eventCategories'], 'success': True, 'message': 'OK'}


@route('GET', r'/api/events/{event}/categories/(?P<category>[^/]+)/talks', auth=False)
def talks(me, query, body, category):
    return venues(lambda s: s['category'] == category)


@route('GET', '/api/events/{event}/sessions', auth=False)
def all_sessions(me, query, body):
    return venues(lambda s: True)


@route('GET', r'/api/sessions/(?P<id>\d+)', auth=False)
def session_details(me, query, body, id):
    return {'session': session_json(find(db['sessions'], 'id', id))}


@route('GET', '/api/events/{event}/speakers', auth=False)
def speakers(me, query, body):
    return {'speakers': [speaker_json(s) for s in page(db['speakers'], query)]}


@route('GET', r'/api/speakers/(?P<id>\d+)', auth=False)
def speaker_details(me, query, body, id):
    return {'speaker': speaker_json(find(db['speakers'], 'id', id))}


@route('GET', '/api/events/{event}/exhibitors', auth=False)
def exhibitors(me, query, body):
    wanted = set(c for c in query.get('categories', '').split(',') if c)
    found = [e for e in db['exhibitors'] if not e.get('sponsor') and (not wanted or wanted & set(e['categoryIds']))]
    return {'sponsors': [exhibitor_json(e) for e in page(found, query)]}


@route('GET', '/api/events/{event}/sponsors', auth=False)
def sponsors(me, query, body):
    return {'sponsors': [exhibitor_json(e) for e in page([e for e in db['exhibitors'] if e.get('sponsor')], query)]}


@route('GET', '/api/events/{event}/business-categories', auth=False)
def business_categories(me, query, body):
    return {'businessCategories': db['businessCategories']}


@route('GET', r'/api/exhibitors/(?P<id>\d+)', auth=False)
def exhibitor_details(me, query, body, id):
    return {'exhibitor': exhibitor_json(find(db['exhibitors'], 'id', id))}


@route('GET', '/api/events/{event}/summaries', auth=False)
def summaries(me, query, body):
    return {'summaries': page(db['summaries'], query)}


@route('GET', r'/api/summaries/(?P<id>\d+)', auth=False)
def summary_details(me, query, body, id):
    return {'summary': find(db['summaries'], 'id', id)}


@route('GET', '/api/events/{event}/search', auth=False)
def search(me, query, body):
    text = query.get('q', '').lower()
    return {'result': {'summaries': [s for s in db['summaries']
                                     if any(text in (s[k] or '').lower() for k in ('title', 'authors', 'keywords', 'description'))]}}


@route('POST', '/api/events/{event}/login/email', auth=False)
def login_email(me, query, body):
    user = next((u for u in db['users'] if u['email'] and u['email'] == body.get('email')), None)
    if user is None or user['password'] != body.get('password'):
        return refused('E-mail ou senha incorretos')
    return signed_in(user)


def login_code(body, key, needs_email):
    user = next((u for u in db['users'] if u.get(key) and u[key] == body.get('code')), None)
    if user is None:
        return refused('Código inválido')
    if needs_email and not user['email']:
        return refused('Informe seu e-mail', ['fb_email'])
    return signed_in(user)


@route('POST', '/api/events/{event}/login/facebook', auth=False)
def login_facebook(me, query, body):
    return login_code(body, 'facebookCode', True)


@route('POST', '/api/events/{event}/login/linkedin', auth=False)
def login_linkedin(me, query, body):
    return login_code(body, 'linkedinCode', False)


@route('POST', '/api/events/{event}/users', auth=False)
def sign_up(me, query, body):
    missing = [k for k in ('name', 'email', 'password') if not body.get(k)]
    if missing:
        return refused('Preencha todos os campos', missing)
    if any(u['email'] == body['email'] for u in db['users']):
        return refused('E-mail já cadastrado')
    user = {'id': max(u['id'] for u in db['users']) + 1, 'name': body['name'], 'email': body['email'],
            'password': body['password'], 'imageUrl': None, 'position': None}
    db['users'].append(user)
    return signed_in(user)


@route('POST', '/api/events/{event}/password', auth=False)
def new_password(me, query, body):
    return {'result': any(u['email'] and u['email'] == body.get('email') for u in db['users'])}


@route('GET', '/api/events/{event}/positions', auth=False)
def positions(me, query, body):
    return {'positions': db['positions']}


@route('PUT', '/api/events/{event}/users/position')
def save_position(me, query, body):
    own(me, body['userId'])
    me['position'] = find(db['positions'], 'id', body['positionId'])['id']
    return signed_in(me, token='')


@route('PUT', '/api/events/{event}/users')
def edit_profile(me, query, body):
    own(me, body['userId'])
    for key in ('name', 'role', 'company', 'location', 'phone', 'linkedin', 'facebook', 'twitter', 'instagram'):
        if body.get(key) is not None:
            me[key] = body[key]
    me['position'] = next((p['id'] for p in db['positions'] if p['id'] == body.get('position')), me.get('position'))
    if body.get('photo'):
        photos.append(bytes(b & 0xff for b in body['photo']))
        me['imageUrl'] = '%s/photos/%d.png' % (base_url, len(photos) - 1)
    return signed_in(me, token='')


@route('GET', r'/photos/(?P<index>\d+)\.png', auth=False)
def photo(me, query, body, index):
    if int(index) >= len(photos):
        raise Refused(404)
    return photos[int(index)]


@route('GET', '/api/events/{event}/people')
def people(me, query, body):
    wanted = set(int(p) for p in query.get('positions', '').split(',') if p)
    found = [u for u in db['users'] if u['id'] != me['id'] and (not wanted or u.get('position') in wanted)]
    return {'persons': [person(u, me) for u in page(found, query)]}


@route('GET', r'/api/events/{event}/people/(?P<id>\d+)')
def person_details(me, query, body, id):
    return {'person': person(find(db['users'], 'id', id), me)}


@route('GET', '/api/events/{event}/friends')
def friends(me, query, body):
    found = [find(db['users'], 'id', u) for f in db['friendships'] if me['id'] in f['users'] for u in f['users'] if u != me['id']]
    return {'persons': [person(u, me) for u in page(found, query)]}


@route('GET', '/api/events/{event}/invitations')
def invitations(me, query, body):
    found = [i for i in db['invitations'] if i['to'] == me['id']]
    return {'persons': [person(find(db['users'], 'id', i['from']), me, i['chatToken']) for i in page(found, query)]}


@route('POST', '/api/events/{event}/invitations/deny')
def deny(me, query, body):
    found = [i for i in db['invitations'] if i['to'] == me['id'] and i['from'] == body.get('id')]
    for invitation in found:
        db['invitations'].remove(invitation)
    return {'result': bool(found)}


@route('GET', r'/api/users/(?P<user>\d+)/chats')
def chats(me, query, body, user):
    own(me, user)
    return [{'chatToken': f['chatToken']} for f in db['friendships'] if me['id'] in f['users']]


def channel_of(me, chat_token):
    found = next((f for f in db['friendships'] if f['chatToken'] == chat_token), None)
    if found is None or me['id'] not in found['users']:
        raise Refused(403)


@route('GET', r'/api/events/{event}/chats/(?P<channel>[^/]+)')
def history(me, query, body, channel):
    channel_of(me, channel)
    start = int(query.get('page', 0)) * 20
    found = [(m, find(db['users'], 'id', m['from'])) for m in db['messages'].get(channel, [])[start:start + 20]]
    return {'messages': [{'id': str(m['from']), 'photo': sender.get('imageUrl'), 'text': m['message'], 'name': sender['name'],
                          'date': m['timetoken']} for m, sender in found]}


@route('POST', '/api/events/{event}/chats')
def send_message(me, query, body):
    channel_of(me, body['channel'])
    own(me, body['from'])
    db['messages'].setdefault(body['channel'], []).append(
        {'from': me['id'], 'to': int(body['to']), 'message': body['message'], 'timetoken': body['timetoken']})
    return {'result': 1, 'message': 'Mensagem enviada'}


@route('GET', r'/api/events/{event}/speakers/(?P<speaker>\d+)/score')
def score(me, query, body, speaker):
    find(db['speakers'], 'id', speaker)
    return {'score': {'score': str(scores.get(speaker, 0))}}


@route('POST', r'/api/events/{event}/speakers/(?P<speaker>\d+)/score')
def add_score(me, query, body, speaker):
    own(me, query.get('user', 0))
    find(db['speakers'], 'id', speaker)
    scores[speaker] = scores.get(speaker, 0) + int(body['points'])
    return {'score': {'score': str(scores[speaker])}}


@route('GET', '/api/events/{event}/coupons')
def coupon(me, query, body):
    own(me, query.get('user', 0))
    cpf = re.sub(r'\D', '', query.get('cpf', ''))
    if len(cpf) != 11:
        raise Refused(400)
    speaker = find(db['speakers'], 'id', query.get('speaker'))
    return {'coupom': {'code': '%s-%d-%s' % (speaker['coupon'], me['id'], cpf[-4:]), 'message': 'Cupom de ' + speaker['name']}}


# The endpoint of named actions

def push_chat(me, form):
    find(db['users'], 'id', form['user'])
    print('push-chat to %s: %s / %s (%s)' % (form['user'], form['title'], form['message'], form['chat']), flush=True)
    return {'result': 1, 'message': 'Push enviado'}


def push_token(me, form):
    own(me, form['user'])
    me['pushToken'] = form['token']
    print('push-token of %s: %s' % (form['user'], form['token']), flush=True)
    return {'result': 1, 'message': 'Token registrado'}


def surveys_available(me, form):
    own(me, form['user'])
    return {'surveyList': [s for s in db['surveys'] if (me['id'], s['id']) not in answered]}


def survey_answer(me, form):
    own(me, form['user'])
    survey = find(db['surveys'], 'id', form['survey'])
    chosen = [int(a) for a in json.loads(form['answers'])]
    if (me['id'], survey['id']) in answered or not chosen or not set(chosen) <= {a['id'] for a in survey['answers']}:
        raise Refused(409)
    answered.add((me['id'], survey['id']))
    return {'sendAnswer': '%d resposta(s) registrada(s)' % len(chosen)}


def accept_friend(me, form):
    found = next((i for i in db['invitations'] if i['to'] == me['id'] and i['chatToken'] == form['chat']), None)
    if found:
        db['invitations'].remove(found)
        db['friendships'].append({'users': [found['from'], me['id']], 'chatToken': found['chatToken']})
    return {'result': found is not None}


def add_friend(me, form):
    own(me, form['user'])
    other = find(db['users'], 'id', form['to'])['id']
    if other == me['id'] or friendship(me['id'], other) or any({i['from'], i['to']} == {me['id'], other} for i in db['invitations']):
        return {'result': 0, 'message': 'Vocês já são amigos ou há um convite pendente'}
    db['invitations'].append({'from': me['id'], 'to': other, 'chatToken': 'room%d%d' % (me['id'], other)})
    return {'result': 1, 'message': 'Convite enviado para ' + form['name']}


actions = {'push-chat': push_chat, 'push-token': push_token, 'sur-available': surveys_available, 'sur-answer': survey_answer,
           'chat-acceptfriend': accept_friend, 'chat-addfriend': add_friend}


@route('POST', '/actions/')
def action(me, query, body):
    if query.get('action') not in actions or query.get('event') not in (None, EVENT):
        raise Refused(404)
    return actions[query['action']](me, query)


class Handler(BaseHTTPRequestHandler):
    def respond(self, method):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8')
        body = None
        if 'x-www-form-urlencoded' in (self.headers.get('Content-Type') or ''):
            query.update({k: v[0] for k, v in parse_qs(raw).items()})
        elif raw:
            body = json.loads(raw)
        status, answer = 404, None
        with lock:
            for verb, path, handler, auth in routes:
                match = path.match(url.path)
                if verb == method and match:
                    try:
                        me = None
                        if auth:
                            user_id = sessions_by_token.get(self.headers.get('Authorization') or '')
                            if user_id is None:
                                raise Refused(401)
                            me = find(db['users'], 'id', user_id)
                        status, answer = 200, handler(me, query, body, **match.groupdict())
                    except Exception as refusal:
                        status = getattr(refusal, 'status', 400)
                    break
        image = isinstance(answer, bytes)
        data = answer if image else json.dumps(answer if status == 200 else {'message': 'refused'}).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'image/png' if image else 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.respond('GET')

    def do_POST(self):
        self.respond('POST')

    def do_PUT(self):
        self.respond('PUT')

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Handler)
    base_url = 'http://127.0.0.1:%d' % server.server_port
    print('ready', flush=True)
    server.serve_forever()
